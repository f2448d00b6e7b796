/*
 * Lets the player pick exactly three quiz categories for a random multiplayer game and then starts
 * loading that game in the background. onCreate reads an optional game request or game to join
 * from the intent, binds the category tiles, and restores the last choice from the three
 * multiplayer category slots in settings. selectedCategories is the shared state: toggleCategory
 * edits it, updateCategoryAlpha mirrors it as tile opacity, and saveCategories writes it back.
 * With three picks, continue saves them, locks the tiles and hands this activity to a
 * CreateMultiplayerLoader via runInBackground. The paused flag set in onPause makes
 * openGameOverview do nothing and lets onResume unlock the tiles again.
 */
package de.rs.besserwisser.activity.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.rs.besserwisser.R;
import de.rs.besserwisser.entity.Game;
import de.rs.besserwisser.entity.GameRequest;

import app.data.dao.QuestionDao;
import app.firebase.FirebaseActivity;
import app.game.callbacks.CreateMultiplayerLoader;
import app.game.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CreateMultiplayerActivity extends FirebaseActivity implements View.OnClickListener {

    /**
     * Read from the launching intent's extras; both stay null when the intent has no extras or
     * lacks the key.
     */
    public GameRequest gameRequest;
    public Game gameToJoin;

    public RelativeLayout astronomyLayout;
    public RelativeLayout foodLayout;
    public RelativeLayout floraLayout;
    public RelativeLayout researchLayout;
    public RelativeLayout historyLayout;
    public RelativeLayout faithLayout;
    public RelativeLayout artLayout;
    public RelativeLayout literatureLayout;
    public RelativeLayout mediaLayout;
    public RelativeLayout musicLayout;
    public RelativeLayout sportsLayout;
    public RelativeLayout technologyLayout;

    public RelativeLayout continueLayout;
    public ImageView continueIcon;

    public Animation playIconAnimation;
    public QuestionDao questionDao;

    /**
     * Ordered oldest pick first. toggleCategory relies on index 0 being the oldest when it trims a
     * fourth pick, and saveCategories maps positions 0 to 2 onto the three settings slots in this
     * order. Final, so it is cleared and refilled rather than replaced.
     */
    public final List<Category> selectedCategories = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_multiplayer);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            gameRequest = (GameRequest) bundle.getSerializable("gameRequest");
            gameToJoin = (Game) bundle.getSerializable("gameToJoin");
        }

        // Loaded once here and restarted on the continue icon in every onResume.
        playIconAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.play_icon);

        astronomyLayout = findViewById(R.id.astronomyAndGeographyButton);
        astronomyLayout.setOnClickListener(this);

        foodLayout = findViewById(R.id.foodAndDrinksButton);

        floraLayout = findViewById(R.id.floraAndFaunaButton);
        floraLayout.setOnClickListener(this);

        researchLayout = findViewById(R.id.researchAndScienceButton);
        researchLayout.setOnClickListener(this);

        historyLayout = findViewById(R.id.historyAndPoliticsButton);
        historyLayout.setOnClickListener(this);

        faithLayout = findViewById(R.id.faithAndReligionButton);

        artLayout = findViewById(R.id.artAndCultureButton);
        artLayout.setOnClickListener(this);

        literatureLayout = findViewById(R.id.literatureAndSpeechButton);
        literatureLayout.setOnClickListener(this);

        mediaLayout = findViewById(R.id.mediaAndEntertainmentButton);
        mediaLayout.setOnClickListener(this);

        musicLayout = findViewById(R.id.musicButton);
        musicLayout.setOnClickListener(this);

        sportsLayout = findViewById(R.id.sportsButton);
        sportsLayout.setOnClickListener(this);

        technologyLayout = findViewById(R.id.technologyAndEconomyButton);
        technologyLayout.setOnClickListener(this);

        continueLayout = findViewById(R.id.continueButton);
        continueLayout.setOnClickListener(this);

        continueIcon = findViewById(R.id.continueButtonIcon);

        questionDao = QuestionDao.getInstance(getApplicationContext());
        selectedCategories.clear();

        // Each slot holds a category code. A slot whose code fromCode doesn't map to a category is
        // skipped, so fewer than three picks can be restored, and continue then asks for more.
        Category cat0 = Category.fromCode(settings.multiplayerCategory1);
        if (cat0 != null) { selectedCategories.add(cat0); }

        Category cat1 = Category.fromCode(settings.multiplayerCategory2);
        if (cat1 != null) { selectedCategories.add(cat1); }

        Category cat2 = Category.fromCode(settings.multiplayerCategory3);
        if (cat2 != null) { selectedCategories.add(cat2); }

        // Sets the starting opacity of the tiles from the restored list.
        updateCategoryAlpha();
    }

    /**
     * Repaints tile opacity from selectedCategories: 1.0 for a chosen category, 0.5 otherwise.
     * toggleCategory calls it after trimming a fourth pick, because the dropped category's tile
     * isn't the tapped one and would otherwise stay bright.
     */
    public final void updateCategoryAlpha() {
        astronomyLayout.setAlpha(selectedCategories.contains(Category.ASTRONOMY_AND_GEOGRAPHY) ? 1.0f : 0.5f);
        floraLayout.setAlpha(selectedCategories.contains(Category.FLORA_AND_FAUNA) ? 1.0f : 0.5f);
        researchLayout.setAlpha(selectedCategories.contains(Category.RESEARCH_AND_SCIENCE) ? 1.0f : 0.5f);
        historyLayout.setAlpha(selectedCategories.contains(Category.HISTORY_AND_POLITICS) ? 1.0f : 0.5f);
        artLayout.setAlpha(selectedCategories.contains(Category.ART_AND_CULTURE) ? 1.0f : 0.5f);
        literatureLayout.setAlpha(selectedCategories.contains(Category.LITERATURE_AND_SPEECH) ? 1.0f : 0.5f);
        mediaLayout.setAlpha(selectedCategories.contains(Category.MEDIA_AND_ENTERTAINMENT) ? 1.0f : 0.5f);
        musicLayout.setAlpha(selectedCategories.contains(Category.MUSIC) ? 1.0f : 0.5f);
        sportsLayout.setAlpha(selectedCategories.contains(Category.SPORTS) ? 1.0f : 0.5f);
        technologyLayout.setAlpha(selectedCategories.contains(Category.TECHNOLOGY_AND_ECONOMY) ? 1.0f : 0.5f);
    }

    /**
     * Zeroes all three slots first so a shorter list leaves no old code behind: with [MUSIC,
     * SPORTS], slot 1 gets MUSIC.code, slot 2 gets SPORTS.code and slot 3 stays 0. Entries past
     * the third match no case in the switch and are ignored.
     */
    public final void saveCategories() {
        settings.multiplayerCategory1 = 0;
        settings.multiplayerCategory2 = 0;
        settings.multiplayerCategory3 = 0;
        int i = 0;

        for (Category cat : selectedCategories) {
            switch (i) {
                case 0: settings.multiplayerCategory1 = cat.code; break;
                case 1: settings.multiplayerCategory2 = cat.code; break;
                case 2: settings.multiplayerCategory3 = cat.code; break;
            }
            i++;
        }

        saveSettings();
    }

    /**
     * Flips membership of category and sets the tapped tile's opacity, then replays the pop
     * animation on that tile's first child only.
     */
    public final void toggleCategory(Category category, RelativeLayout layout) {
        boolean deselected = false;
        boolean selected = false;

        if (selectedCategories.contains(category)) {
            selectedCategories.remove(category);
            deselected = true;

        } else {
            selectedCategories.add(category);
            // At most three categories; the oldest choice is dropped
            if (selectedCategories.size() == 4) {
                // remove(0) is the int overload and drops by index: with [A, B, C] and a tap on D,
                // the list briefly becomes [A, B, C, D] and ends as [B, C, D].
                selectedCategories.remove(0);
                updateCategoryAlpha();
            }
            selected = true;
        }
        // Exactly one of selected and deselected is true here, so the tapped tile always ends at
        // either 1.0 or 0.5.
        if (selected) {
            layout.setAlpha(1.0f);
        } else if (deselected) {
            layout.setAlpha(0.5f);
        }

        // Stops any pop still running on a tile so only the newly tapped one animates;
        // popAnimation is not declared in this class.
        astronomyLayout.getChildAt(0).clearAnimation();
        foodLayout.getChildAt(0).clearAnimation();
        floraLayout.getChildAt(0).clearAnimation();
        researchLayout.getChildAt(0).clearAnimation();
        historyLayout.getChildAt(0).clearAnimation();
        faithLayout.getChildAt(0).clearAnimation();
        artLayout.getChildAt(0).clearAnimation();
        literatureLayout.getChildAt(0).clearAnimation();
        mediaLayout.getChildAt(0).clearAnimation();
        musicLayout.getChildAt(0).clearAnimation();
        sportsLayout.getChildAt(0).clearAnimation();
        technologyLayout.getChildAt(0).clearAnimation();
        layout.getChildAt(0).startAnimation(popAnimation);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // When handleTap(true) returns true the click is dropped before any action, for tiles and
        // continue alike.
        if(handleTap(true)) {
            return;
        }

        if (id == R.id.astronomyAndGeographyButton) {
            toggleCategory(Category.ASTRONOMY_AND_GEOGRAPHY, astronomyLayout);

        } else if (id == R.id.foodAndDrinksButton) {
            toggleCategory(Category.FOOD_AND_DRINKS, foodLayout);

        } else if (id == R.id.floraAndFaunaButton) {
            toggleCategory(Category.FLORA_AND_FAUNA, floraLayout);

        } else if (id == R.id.researchAndScienceButton) {
            toggleCategory(Category.RESEARCH_AND_SCIENCE, researchLayout);

        } else if (id == R.id.historyAndPoliticsButton) {
            toggleCategory(Category.HISTORY_AND_POLITICS, historyLayout);

        } else if (id == R.id.faithAndReligionButton) {
            toggleCategory(Category.FAITH_AND_RELIGION, faithLayout);

        } else if (id == R.id.artAndCultureButton) {
            toggleCategory(Category.ART_AND_CULTURE, artLayout);

        } else if (id == R.id.literatureAndSpeechButton) {
            toggleCategory(Category.LITERATURE_AND_SPEECH, literatureLayout);

        } else if (id == R.id.mediaAndEntertainmentButton) {
            toggleCategory(Category.MEDIA_AND_ENTERTAINMENT, mediaLayout);

        } else if (id == R.id.musicButton) {
            toggleCategory(Category.MUSIC, musicLayout);

        } else if (id == R.id.sportsButton) {
            toggleCategory(Category.SPORTS, sportsLayout);

        } else if (id == R.id.technologyAndEconomyButton) {
            toggleCategory(Category.TECHNOLOGY_AND_ECONOMY, technologyLayout);

        } else if (id == R.id.continueButton) {
            // Continue needs exactly three picks. With fewer, the error string is shown and
            // nothing is saved.
            if (selectedCategories.size() != 3) {
                showErrorMessage(getString(R.string.create_choose_categories_mp));
                return;
            }
            // Saved before checkInternetConnection, so the choice is kept even when the game cannot
            // start yet.
            saveCategories();

            if (!checkInternetConnection()) {
                return;
            }
            // Tiles are made unclickable while the background load runs so the choice can't change
            // under it; onResume makes them clickable again after a pause.
            astronomyLayout.setClickable(false);
            foodLayout.setClickable(false);
            floraLayout.setClickable(false);
            researchLayout.setClickable(false);
            historyLayout.setClickable(false);
            faithLayout.setClickable(false);
            artLayout.setClickable(false);
            literatureLayout.setClickable(false);
            mediaLayout.setClickable(false);
            musicLayout.setClickable(false);
            sportsLayout.setClickable(false);
            technologyLayout.setClickable(false);

            // animateRefresh takes the continue layout and icon; onResume later sets the icon
            // background back to the play arrow.
            animateRefresh(continueLayout, continueIcon);

            // The loader is given this activity itself rather than a copy of the selection.
            runInBackground(new CreateMultiplayerLoader(this));
        }
    }

    @Override
    public void onResume() {
        // The play icon animation restarts on every resume. The code below runs only if onPause
        // set paused first, so the first resume after onCreate leaves the tiles as they are.
        super.onResume();
        continueIcon.clearAnimation();
        continueIcon.startAnimation(playIconAnimation);

        if (!paused) {
            return;
        }

        // Resetting paused here also lets openGameOverview navigate again.
        paused = false;
        continueLayout.setClickable(true);
        astronomyLayout.setClickable(true);
        floraLayout.setClickable(true);
        researchLayout.setClickable(true);
        historyLayout.setClickable(true);
        artLayout.setClickable(true);
        literatureLayout.setClickable(true);
        mediaLayout.setClickable(true);
        musicLayout.setClickable(true);
        sportsLayout.setClickable(true);
        technologyLayout.setClickable(true);
        continueIcon.setBackgroundResource(R.drawable.ic_baseline_play_arrow_24);
    }


    @Override
    public void onPause() {
        // Set before the superclass call; openGameOverview and onResume both read it.
        paused = true;
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // handleBackPress gets the back press first. Only when it returns false is the choice
        // saved, so leaving by back keeps even an incomplete selection.
        if (handleBackPress()) {
            return;
        }
        saveCategories();
        super.onBackPressed();
    }

    /**
     * Static and given the activity explicitly; it returns without navigating while the activity
     * is paused. FLAG_ACTIVITY_CLEAR_TOP brings an existing GameOverviewActivity in the task to
     * the front and closes the activities above it, and finish() removes this screen.
     */
    public static void openGameOverview(final CreateMultiplayerActivity activity) {
        if (activity.paused) {
            return;
        }

        Intent gameOverviewActivity = new Intent(activity, GameOverviewActivity.class);
        gameOverviewActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(gameOverviewActivity);
        activity.finish();
    }
}
