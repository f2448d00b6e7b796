/*
 * Holds forty-five independent flags, all false until set. Nothing here derives one flag from
 * another, so a higher tier can be true while a lower one is false. The names group them: three
 * tiers of game counts, three of multiplayer, three of perfect games, then three levels for each
 * of twelve categories.
 */
package app.quiz.game.model.state;

/**
 * Which achievements are unlocked, stored by BaseGameActivity.saveAchievements.
 */
public class AchievementState {

    /**
     * The numbers here belong to the names only; this class keeps no thresholds that unlock them.
     */
    public boolean unlocked50Games;
    public boolean unlocked250Games;
    public boolean unlocked500Games;
    public boolean unlockedMultiplayerI;
    public boolean unlockedMultiplayerII;
    public boolean unlockedMultiplayerIII;
    public boolean unlockedPerfectGames5;
    public boolean unlockedPerfectGames10;
    public boolean unlockedPerfectGames20;
    /**
     * Each category repeats the same order, Beginner, Advanced, Expert, so a new category needs
     * all three flags.
     */
    public boolean unlockedAstronomyAndGeographyBeginner;
    public boolean unlockedAstronomyAndGeographyAdvanced;
    public boolean unlockedAstronomyAndGeographyExpert;
    public boolean unlockedFoodAndDrinksBeginner;
    public boolean unlockedFoodAndDrinksAdvanced;
    public boolean unlockedFoodAndDrinksExpert;
    public boolean unlockedFloraAndFaunaBeginner;
    public boolean unlockedFloraAndFaunaAdvanced;
    public boolean unlockedFloraAndFaunaExpert;
    public boolean unlockedResearchAndScienceBeginner;
    public boolean unlockedResearchAndScienceAdvanced;
    public boolean unlockedResearchAndScienceExpert;
    public boolean unlockedHistoryAndPoliticsBeginner;
    public boolean unlockedHistoryAndPoliticsAdvanced;
    public boolean unlockedHistoryAndPoliticsExpert;
    public boolean unlockedFaithAndReligionBeginner;
    public boolean unlockedFaithAndReligionAdvanced;
    public boolean unlockedFaithAndReligionExpert;
    public boolean unlockedArtAndCultureBeginner;
    public boolean unlockedArtAndCultureAdvanced;
    public boolean unlockedArtAndCultureExpert;
    public boolean unlockedLiteratureAndSpeechBeginner;
    public boolean unlockedLiteratureAndSpeechAdvanced;
    public boolean unlockedLiteratureAndSpeechExpert;
    public boolean unlockedMediaAndEntertainmentBeginner;
    public boolean unlockedMediaAndEntertainmentAdvanced;
    public boolean unlockedMediaAndEntertainmentExpert;
    public boolean unlockedMusicBeginner;
    public boolean unlockedMusicAdvanced;
    public boolean unlockedMusicExpert;
    public boolean unlockedSportsBeginner;
    public boolean unlockedSportsAdvanced;
    public boolean unlockedSportsExpert;
    public boolean unlockedTechnologyAndEconomyBeginner;
    public boolean unlockedTechnologyAndEconomyAdvanced;
    public boolean unlockedTechnologyAndEconomyExpert;
}
