/*
 * Shows a screen of achievement containers and fills each one with a progress count from the
 * user's Statistics. onCreate inflates activity_achievements, looks up all 45 containers by id,
 * then passes raw counts: total games to three containers, multiplayer wins to three, perfect
 * games to three, and one per-category counter, getC01c to getC12c, to each category's Beginner,
 * Advanced and Expert containers. Every container in a group receives the same number, so any
 * difference between tiers is not computed here. Back presses are first offered to
 * handleBackPress.
 */
package de.rs.besserwisser.activity.basic;

import android.os.Bundle;

import app.firebase.BaseGameActivity;
import de.rs.besserwisser.R;
import de.rs.besserwisser.entity.Statistics;
import de.rs.common.view.AchievementContainer;

/**
 * A list with all possible achievements.
 */
public class AchievementsActivity extends BaseGameActivity {

    /**
     * Three containers for the total-games count; each is given statistics.getTotalGames()
     * unchanged, so a count of 120 reaches all three as 120.
     */
    public AchievementContainer container50Games;
    public AchievementContainer container250Games;
    public AchievementContainer container500Games;
    public AchievementContainer containerMultiplayerI;
    public AchievementContainer containerMultiplayerII;
    public AchievementContainer containerMultiplayerIII;
    /**
     * Perfect-game containers, each fed getGamesPerfect().
     */
    public AchievementContainer containerPerfectGames5;
    public AchievementContainer containerPerfectGames10;
    public AchievementContainer containerPerfectGames20;
    /**
     * From here the fields come in threes per category, Beginner, Advanced and Expert, and the
     * twelve categories map in declaration order to getC01c through getC12c; Music, the tenth,
     * reads getC10c.
     */
    public AchievementContainer containerAstronomyAndGeographyBeginner;
    public AchievementContainer containerAstronomyAndGeographyAdvanced;
    public AchievementContainer containerAstronomyAndGeographyExpert;
    public AchievementContainer containerFoodAndDrinksBeginner;
    public AchievementContainer containerFoodAndDrinksAdvanced;
    public AchievementContainer containerFoodAndDrinksExpert;
    public AchievementContainer containerFloraAndFaunaBeginner;
    public AchievementContainer containerFloraAndFaunaAdvanced;
    public AchievementContainer containerFloraAndFaunaExpert;
    public AchievementContainer containerResearchAndScienceBeginner;
    public AchievementContainer containerResearchAndScienceAdvanced;
    public AchievementContainer containerResearchAndScienceExpert;
    public AchievementContainer containerHistoryAndPoliticsBeginner;
    public AchievementContainer containerHistoryAndPoliticsAdvanced;
    public AchievementContainer containerHistoryAndPoliticsExpert;
    public AchievementContainer containerFaithAndReligionBeginner;
    public AchievementContainer containerFaithAndReligionAdvanced;
    public AchievementContainer containerFaithAndReligionExpert;
    public AchievementContainer containerArtAndCultureBeginner;
    public AchievementContainer containerArtAndCultureAdvanced;
    public AchievementContainer containerArtAndCultureExpert;
    public AchievementContainer containerLiteratureAndSpeechBeginner;
    public AchievementContainer containerLiteratureAndSpeechAdvanced;
    public AchievementContainer containerLiteratureAndSpeechExpert;
    public AchievementContainer containerMediaAndEntertainmentBeginner;
    public AchievementContainer containerMediaAndEntertainmentAdvanced;
    public AchievementContainer containerMediaAndEntertainmentExpert;
    public AchievementContainer containerMusicBeginner;
    public AchievementContainer containerMusicAdvanced;
    public AchievementContainer containerMusicExpert;
    public AchievementContainer containerSportsBeginner;
    public AchievementContainer containerSportsAdvanced;
    public AchievementContainer containerSportsExpert;
    /**
     * Last category trio, fed getC12c; adding a category means a new trio of fields, lookups and
     * setProgress calls, since nothing here loops over the containers.
     */
    public AchievementContainer containerTechnologyAndEconomyBeginner;
    public AchievementContainer containerTechnologyAndEconomyAdvanced;
    public AchievementContainer containerTechnologyAndEconomyExpert;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the lookups below, because findViewById returns null until a layout is
        // set.
        setContentView(R.layout.activity_achievements);

        // Every id must exist in activity_achievements: a missing one leaves its field null, and
        // the matching setProgress call below throws NullPointerException.
        container50Games = findViewById(R.id.achievementContainer50Games);
        container250Games = findViewById(R.id.achievementContainer250Games);
        container500Games = findViewById(R.id.achievementContainer500Games);
        containerMultiplayerI = findViewById(R.id.achievementContainerMultiplayerI);
        containerMultiplayerII = findViewById(R.id.achievementContainerMultiplayerII);
        containerMultiplayerIII = findViewById(R.id.achievementContainerMultiplayerIII);
        containerPerfectGames5 = findViewById(R.id.achievementContainerPerfectGames5);
        containerPerfectGames10 = findViewById(R.id.achievementContainerPerfectGames10);
        containerPerfectGames20 = findViewById(R.id.achievementContainerPerfectGames20);
        // Category lookups follow the same Beginner, Advanced, Expert order as the field
        // declarations, three ids per category.
        containerAstronomyAndGeographyBeginner = findViewById(R.id.achievementContainerAstronomyAndGeographyBeginner);
        containerAstronomyAndGeographyAdvanced = findViewById(R.id.achievementContainerAstronomyAndGeographyAdvanced);
        containerAstronomyAndGeographyExpert = findViewById(R.id.achievementContainerAstronomyAndGeographyExpert);
        containerFoodAndDrinksBeginner = findViewById(R.id.achievementContainerFoodAndDrinksBeginner);
        containerFoodAndDrinksAdvanced = findViewById(R.id.achievementContainerFoodAndDrinksAdvanced);
        containerFoodAndDrinksExpert = findViewById(R.id.achievementContainerFoodAndDrinksExpert);
        containerFloraAndFaunaBeginner = findViewById(R.id.achievementContainerFloraAndFaunaBeginner);
        containerFloraAndFaunaAdvanced = findViewById(R.id.achievementContainerFloraAndFaunaAdvanced);
        containerFloraAndFaunaExpert = findViewById(R.id.achievementContainerFloraAndFaunaExpert);
        containerResearchAndScienceBeginner = findViewById(R.id.achievementContainerResearchAndScienceBeginner);
        containerResearchAndScienceAdvanced = findViewById(R.id.achievementContainerResearchAndScienceAdvanced);
        containerResearchAndScienceExpert = findViewById(R.id.achievementContainerResearchAndScienceExpert);
        containerHistoryAndPoliticsBeginner = findViewById(R.id.achievementContainerHistoryAndPoliticsBeginner);
        containerHistoryAndPoliticsAdvanced = findViewById(R.id.achievementContainerHistoryAndPoliticsAdvanced);
        containerHistoryAndPoliticsExpert = findViewById(R.id.achievementContainerHistoryAndPoliticsExpert);
        containerFaithAndReligionBeginner = findViewById(R.id.achievementContainerFaithAndReligionBeginner);
        containerFaithAndReligionAdvanced = findViewById(R.id.achievementContainerFaithAndReligionAdvanced);
        containerFaithAndReligionExpert = findViewById(R.id.achievementContainerFaithAndReligionExpert);
        containerArtAndCultureBeginner = findViewById(R.id.achievementContainerArtAndCultureBeginner);
        containerArtAndCultureAdvanced = findViewById(R.id.achievementContainerArtAndCultureAdvanced);
        containerArtAndCultureExpert = findViewById(R.id.achievementContainerArtAndCultureExpert);
        containerLiteratureAndSpeechBeginner = findViewById(R.id.achievementContainerLiteratureAndSpeechBeginner);
        containerLiteratureAndSpeechAdvanced = findViewById(R.id.achievementContainerLiteratureAndSpeechAdvanced);
        containerLiteratureAndSpeechExpert = findViewById(R.id.achievementContainerLiteratureAndSpeechExpert);
        containerMediaAndEntertainmentBeginner = findViewById(R.id.achievementContainerMediaAndEntertainmentBeginner);
        containerMediaAndEntertainmentAdvanced = findViewById(R.id.achievementContainerMediaAndEntertainmentAdvanced);
        containerMediaAndEntertainmentExpert = findViewById(R.id.achievementContainerMediaAndEntertainmentExpert);
        containerMusicBeginner = findViewById(R.id.achievementContainerMusicBeginner);
        containerMusicAdvanced = findViewById(R.id.achievementContainerMusicAdvanced);
        containerMusicExpert = findViewById(R.id.achievementContainerMusicExpert);
        containerSportsBeginner = findViewById(R.id.achievementContainerSportsBeginner);
        containerSportsAdvanced = findViewById(R.id.achievementContainerSportsAdvanced);
        containerSportsExpert = findViewById(R.id.achievementContainerSportsExpert);
        containerTechnologyAndEconomyBeginner = findViewById(R.id.achievementContainerTechnologyAndEconomyBeginner);
        containerTechnologyAndEconomyAdvanced = findViewById(R.id.achievementContainerTechnologyAndEconomyAdvanced);
        containerTechnologyAndEconomyExpert = findViewById(R.id.achievementContainerTechnologyAndEconomyExpert);

        // For each achievement container, set the current progress from the user statistics
        Statistics statistics = user.getStatistics();
        // Each getter is called again for every container rather than read once into a local; all
        // three containers of a group get the same number as long as the statistics do not change
        // between the calls.
        container50Games.setProgress(statistics.getTotalGames());
        container250Games.setProgress(statistics.getTotalGames());
        container500Games.setProgress(statistics.getTotalGames());
        // Only multiplayer wins count toward these tiers, not all multiplayer games played.
        containerMultiplayerI.setProgress(statistics.getGamesMpWon());
        containerMultiplayerII.setProgress(statistics.getGamesMpWon());
        containerMultiplayerIII.setProgress(statistics.getGamesMpWon());
        // Perfect games feed their own trio, separate from the total-games count above.
        containerPerfectGames5.setProgress(statistics.getGamesPerfect());
        containerPerfectGames10.setProgress(statistics.getGamesPerfect());
        containerPerfectGames20.setProgress(statistics.getGamesPerfect());
        // Astronomy and Geography is fed getC01c; the categories below follow in field order, each
        // pairing one counter with its three tiers.
        containerAstronomyAndGeographyBeginner.setProgress(statistics.getC01c());
        containerAstronomyAndGeographyAdvanced.setProgress(statistics.getC01c());
        containerAstronomyAndGeographyExpert.setProgress(statistics.getC01c());
        // Food and Drinks reads getC02c, so swapping two getters here would silently show one
        // category's progress under another.
        containerFoodAndDrinksBeginner.setProgress(statistics.getC02c());
        containerFoodAndDrinksAdvanced.setProgress(statistics.getC02c());
        containerFoodAndDrinksExpert.setProgress(statistics.getC02c());
        containerFloraAndFaunaBeginner.setProgress(statistics.getC03c());
        containerFloraAndFaunaAdvanced.setProgress(statistics.getC03c());
        containerFloraAndFaunaExpert.setProgress(statistics.getC03c());
        containerResearchAndScienceBeginner.setProgress(statistics.getC04c());
        containerResearchAndScienceAdvanced.setProgress(statistics.getC04c());
        containerResearchAndScienceExpert.setProgress(statistics.getC04c());
        // History and Politics, the fifth category, reads getC05c.
        containerHistoryAndPoliticsBeginner.setProgress(statistics.getC05c());
        containerHistoryAndPoliticsAdvanced.setProgress(statistics.getC05c());
        containerHistoryAndPoliticsExpert.setProgress(statistics.getC05c());
        containerFaithAndReligionBeginner.setProgress(statistics.getC06c());
        containerFaithAndReligionAdvanced.setProgress(statistics.getC06c());
        containerFaithAndReligionExpert.setProgress(statistics.getC06c());
        containerArtAndCultureBeginner.setProgress(statistics.getC07c());
        containerArtAndCultureAdvanced.setProgress(statistics.getC07c());
        containerArtAndCultureExpert.setProgress(statistics.getC07c());
        containerLiteratureAndSpeechBeginner.setProgress(statistics.getC08c());
        containerLiteratureAndSpeechAdvanced.setProgress(statistics.getC08c());
        containerLiteratureAndSpeechExpert.setProgress(statistics.getC08c());
        containerMediaAndEntertainmentBeginner.setProgress(statistics.getC09c());
        containerMediaAndEntertainmentAdvanced.setProgress(statistics.getC09c());
        containerMediaAndEntertainmentExpert.setProgress(statistics.getC09c());
        // Music reads getC10c; its three containers share that one count.
        containerMusicBeginner.setProgress(statistics.getC10c());
        containerMusicAdvanced.setProgress(statistics.getC10c());
        containerMusicExpert.setProgress(statistics.getC10c());
        containerSportsBeginner.setProgress(statistics.getC11c());
        containerSportsAdvanced.setProgress(statistics.getC11c());
        containerSportsExpert.setProgress(statistics.getC11c());
        // Technology and Economy, the twelfth and last category, reads getC12c.
        containerTechnologyAndEconomyBeginner.setProgress(statistics.getC12c());
        containerTechnologyAndEconomyAdvanced.setProgress(statistics.getC12c());
        containerTechnologyAndEconomyExpert.setProgress(statistics.getC12c());
    }

    @Override
    public void onBackPressed() {
        // If handleBackPress returns true the press is consumed and the activity stays; otherwise
        // it is passed to the superclass.
        if (handleBackPress()) {
            return;
        }

        super.onBackPressed();
    }
}
