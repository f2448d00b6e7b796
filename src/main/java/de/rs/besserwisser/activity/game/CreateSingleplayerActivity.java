/*
 * Lets the player choose one or more quiz categories for a single-player game and then starts it
 * in the background. onCreate binds the tiles and restores selectedCategories from the
 * comma-separated code string in settings.activeCategories. toggleCategory edits that list and the
 * tile opacity, and saveCategories writes the list back in the same format. Start saves the
 * choice, locks the tiles and hands this activity to a CreateGameAction through runInBackground.
 * The paused flag set in onPause gates both openGameOverview and the unlock in onResume.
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

import app.data.dao.QuestionDao;
import app.firebase.FirebaseActivity;
import app.game.callbacks.CreateGameAction;
import app.game.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CreateSingleplayerActivity extends FirebaseActivity implements View.OnClickListener {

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

    public RelativeLayout startGameLayout;
    public ImageView startGameIcon;

    public Animation playIconAnimation;
    public QuestionDao questionDao;

    /**
     * Not final: onCreate replaces it with the list parsed from settings, so anything added before
     * that point is lost.
     */
    public List<Category> selectedCategories = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_singleplayer);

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

        startGameLayout = findViewById(R.id.startGameButton);
        startGameLayout.setOnClickListener(this);

        startGameIcon = findViewById(R.id.startGameButtonIcon);

        questionDao = QuestionDao.getInstance(getApplicationContext());

        // activeCategories holds codes such as "3,7". Empty pieces are skipped, so "" restores no
        // category and "3,,7" still gives two codes. A non-numeric piece makes Integer.parseInt
        // throw NumberFormatException, and a code that fromCode can't map is dropped.
        String categories = settings.activeCategories;
        List<Category> loadedCategories = new ArrayList<>();

        for (String c : categories.split(",")) {
            if (c.isEmpty()) {
                continue;
            }
            Category cat = Category.fromCode(Integer.parseInt(c));
            if (cat != null) { loadedCategories.add(cat); }
        }
        // From here loadedCategories and selectedCategories name the same list, so the opacity
        // lines below may use either one.
        this.selectedCategories = loadedCategories;

        // Opacity 1.0 marks a restored category and 0.5 the rest.
        astronomyLayout.setAlpha(loadedCategories.contains(Category.ASTRONOMY_AND_GEOGRAPHY) ? 1.0f : 0.5f);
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
     * Joins codes in selection order with commas and no trailing separator. Categories with codes
     * 3 and 7 give "3,7", and an empty list gives "", which onCreate reads back as no selection.
     * Null entries are skipped.
     */
    public final void saveCategories() {
        StringBuilder stringBuilder = new StringBuilder();

        for (Category cat : selectedCategories) {
            if (cat == null) {
                continue;
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(cat.code);
        }

        settings.activeCategories = stringBuilder.toString();

        saveSettings();
    }

    /**
     * Unlike the multiplayer screen, there is no cap here. A tap only flips membership and the
     * tapped tile's opacity, so no other tile needs repainting.
     */
    public final void toggleCategory(Category category, RelativeLayout layout) {
        boolean selected = false;
        if (selectedCategories.contains(category)) {
            selectedCategories.remove(category);
        } else {
            selected = true;
            selectedCategories.add(category);
        }
        if (selected) {
            layout.setAlpha(1.0f);
        } else {
            layout.setAlpha(0.5f);
        }

        // Clears pops still running on every tile's first child before starting popAnimation,
        // which is not declared in this class, on the tapped tile.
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
        // the start button alike.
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

        } else if (id == R.id.startGameButton) {
            // One category is the minimum. An empty selection shows the error and saves nothing.
            if (selectedCategories.isEmpty()) {
                showErrorMessage(getString(R.string.create_choose_categories_sp));
                return;
            }
            // Saved before checkInternetConnection, so the selection is kept even when the game
            // cannot start.
            saveCategories();

            if (!checkInternetConnection()) {
                return;
            }
            // Tiles are made unclickable while the game is created so the selection can't change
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

            // animateRefresh takes the start layout and icon; onResume later sets the icon
            // background back to the play arrow.
            animateRefresh(startGameLayout, startGameIcon);

            // CreateGameAction is given this activity itself rather than a copy of the selection.
            runInBackground(new CreateGameAction(this));
        }
    }

    @Override
    public void onResume() {
        // The play icon animation restarts on every resume, paused or not.
        super.onResume();
        startGameIcon.clearAnimation();
        startGameIcon.startAnimation(playIconAnimation);

        // Only after a pause are the start button and the categories that the start locked
        // re-enabled, and the play icon restored.
        if (!paused) {
            return;
        }

        // Resetting paused here also lets openGameOverview navigate again.
        paused = false;
        startGameLayout.setClickable(true);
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
        startGameIcon.setBackgroundResource(R.drawable.ic_baseline_play_arrow_24);
    }

    @Override
    public void onPause() {
        // Set before the superclass call; openGameOverview and onResume both read it.
        paused = true;
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // handleBackPress gets the back press first. Only when it returns false is the selection
        // saved, even if it is empty.
        if(handleBackPress()) {
            return;
        }
        saveCategories();
        super.onBackPressed();
    }

    /**
     * Static and given the activity explicitly; it returns without navigating while paused.
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing GameOverviewActivity in the task to the front and
     * closes the activities above it, and finish() removes this screen.
     */
    public static void openGameOverview(CreateSingleplayerActivity activity) {
        if (activity.paused) {
            return;
        }

        Intent gameOverviewActivity = new Intent(activity, GameOverviewActivity.class);
        gameOverviewActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(gameOverviewActivity);
        activity.finish();
    }
}
