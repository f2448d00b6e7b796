/*
 * Offers one button for the multiplayer ranking and one for each quiz category, and opens
 * LeaderboardActivity for the button that was tapped. onCreate registers this activity as the
 * click listener on every button. onClick maps the view id to a Category, or to null for
 * multiplayer, and passes it to startLeaderboard, which puts it into the Intent under the key that
 * LeaderboardActivity reads.
 */
package de.rs.besserwisser.activity.basic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.firebase.BaseGameActivity;
import app.game.model.Category;

import de.rs.besserwisser.R;

public class LeaderboardOverviewActivity extends BaseGameActivity implements View.OnClickListener {

	/**
	 * Button fields. The food-and-drinks and faith-and-religion buttons are kept only as locals in
	 * onCreate, so no other method can reach them.
	 */
	public RelativeLayout multiplayerButton;
	public RelativeLayout astronomyAndGeographyButton;
	public RelativeLayout floraAndFaunaButton;
	public RelativeLayout researchAndScienceButton;
	public RelativeLayout historyAndPoliticsButton;
	public RelativeLayout artAndCultureButton;
	public RelativeLayout literatureAndSpeechButton;
	public RelativeLayout mediaAndEntertainmentButton;
	public RelativeLayout musicButton;
	public RelativeLayout sportsButton;
	public RelativeLayout technologyAndEconomyButton;

	/**
	 * The category is stored as a Serializable extra under "leaderboardCategory". Null stands for
	 * multiplayer, which LeaderboardActivity turns into the key "mp".
	 */
	public final void startLeaderboard(Category category) {
		Intent showLeaderboardIntent = new Intent(this, LeaderboardActivity.class);
		showLeaderboardIntent.putExtra("leaderboardCategory", category);
		startActivity(showLeaderboardIntent);
	}

	@Override
	public void onBackPressed() {
		if (handleBackPress()) {
			return;
		}

		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

		int viewId = v.getId();

		// When handleTap(true) returns true, the click is dropped and no leaderboard is opened.
		if (handleTap(true)) {
			return;
		}

		// Maps the view id to a category. A new button needs both a branch here and a listener
		// registration in onCreate; an id with no branch does nothing.
		if (viewId == R.id.multiplayerButton) {
			startLeaderboard(null);
		}
		else if (viewId == R.id.astronomyAndGeographyButton) {
			startLeaderboard(Category.ASTRONOMY_AND_GEOGRAPHY);
		}
		else if (viewId == R.id.foodAndDrinksButton) {
			startLeaderboard(Category.FOOD_AND_DRINKS);
		}
		else if (viewId == R.id.floraAndFaunaButton) {
			startLeaderboard(Category.FLORA_AND_FAUNA);
		}
		else if (viewId == R.id.researchAndScienceButton) {
			startLeaderboard(Category.RESEARCH_AND_SCIENCE);
		}
		else if (viewId == R.id.historyAndPoliticsButton) {
			startLeaderboard(Category.HISTORY_AND_POLITICS);
		}
		else if (viewId == R.id.faithAndReligionButton) {
			startLeaderboard(Category.FAITH_AND_RELIGION);
		}
		else if (viewId == R.id.artAndCultureButton) {
			startLeaderboard(Category.ART_AND_CULTURE);
		}
		else if (viewId == R.id.literatureAndSpeechButton) {
			startLeaderboard(Category.LITERATURE_AND_SPEECH);
		}
		else if (viewId == R.id.mediaAndEntertainmentButton) {
			startLeaderboard(Category.MEDIA_AND_ENTERTAINMENT);
		}
		else if (viewId == R.id.musicButton) {
			startLeaderboard(Category.MUSIC);
		}
		else if (viewId == R.id.sportsButton) {
			startLeaderboard(Category.SPORTS);
		}
		else if (viewId == R.id.technologyAndEconomyButton) {
			startLeaderboard(Category.TECHNOLOGY_AND_ECONOMY);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leaderboard_overview);

		// Every button gets this activity as its listener. A button left out here never reaches
		// onClick.
		multiplayerButton = findViewById(R.id.multiplayerButton);
		multiplayerButton.setOnClickListener(this);

		astronomyAndGeographyButton = findViewById(R.id.astronomyAndGeographyButton);
		astronomyAndGeographyButton.setOnClickListener(this);

		RelativeLayout foodAndDrinksButton = findViewById(R.id.foodAndDrinksButton);
		foodAndDrinksButton.setOnClickListener(this);

		floraAndFaunaButton = findViewById(R.id.floraAndFaunaButton);
		floraAndFaunaButton.setOnClickListener(this);

		researchAndScienceButton = findViewById(R.id.researchAndScienceButton);
		researchAndScienceButton.setOnClickListener(this);

		historyAndPoliticsButton = findViewById(R.id.historyAndPoliticsButton);
		historyAndPoliticsButton.setOnClickListener(this);

		RelativeLayout faithAndReligionButton = findViewById(R.id.faithAndReligionButton);
		faithAndReligionButton.setOnClickListener(this);

		artAndCultureButton = findViewById(R.id.artAndCultureButton);
		artAndCultureButton.setOnClickListener(this);

		literatureAndSpeechButton = findViewById(R.id.literatureAndSpeechButton);
		literatureAndSpeechButton.setOnClickListener(this);

		mediaAndEntertainmentButton = findViewById(R.id.mediaAndEntertainmentButton);
		mediaAndEntertainmentButton.setOnClickListener(this);

		musicButton = findViewById(R.id.musicButton);
		musicButton.setOnClickListener(this);

		sportsButton = findViewById(R.id.sportsButton);
		sportsButton.setOnClickListener(this);

		technologyAndEconomyButton = findViewById(R.id.technologyAndEconomyButton);
		technologyAndEconomyButton.setOnClickListener(this);

	}
}
