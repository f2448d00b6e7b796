/*
 * Shows one ranking: either the multiplayer rating list or the correct-answer list of a single
 * category, chosen by the Category extra in the Intent. onCreate builds a key and uses a cached
 * Leaderboard if one exists. Otherwise it starts loadLeaderboard and draws an empty Leaderboard
 * until onLeaderboardReceived delivers the data. Every path ends in showLeaderboard, which fills
 * the headline, appends a row for each user through addUserRows, and shows the current user's own
 * score in userContainer.
 */
package de.rs.besserwisser.activity.basic;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.main.common.AppUtils;
import app.firebase.FirebaseActivity;
import app.game.model.Category;

import de.rs.besserwisser.R;
import de.rs.besserwisser.entity.Leaderboard;
import de.rs.besserwisser.entity.LeaderboardUser;
import de.rs.besserwisser.entity.Statistics;
import de.rs.besserwisser.view.LeaderboardUserContainer;

import e.b.b.b.i.a.dv2;

public class LeaderboardActivity extends FirebaseActivity implements View.OnClickListener {

	/**
	 * Null means the multiplayer ranking. Otherwise it is the category read from the
	 * "leaderboardCategory" extra.
	 */
	public Category category;

	public ImageView headlineIcon;
	public TextView headlineText;
	public LinearLayout usersContainer;
	public ProgressBar loadingIndicator;

	/**
	 * The separate row that holds the current user's own score, apart from the ranked list in
	 * usersContainer.
	 */
	public LeaderboardUserContainer userContainer;

	/**
	 * Appends one row per leaderboard user without clearing usersContainer first. Rank 1 gets
	 * margin-free params, and every other row shares a single params object with a top margin.
	 * Each row receives labelRes and a null label.
	 */
	public final void addUserRows(Leaderboard leaderboard, int labelRes) {

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, getPixelDimension(R.dimen.button_margin),0, 0);

		LinearLayout.LayoutParams userLayoutParams;

		for (LeaderboardUser leaderboardUser : leaderboard.getUsers()) {

			LeaderboardUserContainer leaderboardUserContainer = new LeaderboardUserContainer(this, null);
			if (leaderboardUser.rank == 1) {
				userLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				leaderboardUserContainer.setLayoutParams(userLayoutParams);
			}
			else {
				leaderboardUserContainer.setLayoutParams(layoutParams);
			}

			leaderboardUserContainer.bindLeaderboardUser(this, leaderboard, leaderboardUser, labelRes, null);

			usersContainer.addView(leaderboardUserContainer);

		}
	}

	public final void showCategoryScore(Leaderboard leaderboard, int categoryCount) {

		headlineIcon.setBackgroundResource(dv2.A0(category));
		headlineText.setText(category.label);

		addUserRows(leaderboard, R.string.score_correct_answers);

		// Singular for exactly one, plural otherwise. A count of 12 fills score_correct_answers
		// with AppUtils.formatNumber(12).
		String label = (categoryCount == 1) ? getString(R.string.score_correct_answer) : String.format(getString(R.string.score_correct_answers), AppUtils.formatNumber(categoryCount));
		showOwnScore(leaderboard, categoryCount, label);
	}

	public final void showLeaderboard(Leaderboard leaderboard) {

		// The statistics are read only in the category branches below.
		Statistics statistics = user.getStatistics();

		// Multiplayer: the rows are labelled with rating points, and the user's own row shows
		// user.getRating(), with the same singular and plural rule.
		if (category == null) {

			headlineIcon.setBackgroundResource(R.drawable.ic_baseline_people_36);
			headlineText.setText(getString(R.string.multiplayer));

			addUserRows(leaderboard, R.string.user_rating_points);

			String label = (user.getRating() == 1) ? getString(R.string.user_rating_point) : String.format(getString(R.string.user_rating_points), AppUtils.formatNumber(user.getRating()));
			showOwnScore(leaderboard, user.getRating(), label);
		}
		else if (category == Category.ASTRONOMY_AND_GEOGRAPHY) {
			showCategoryScore(leaderboard, statistics.getC01c());
		}
		else if (category == Category.FOOD_AND_DRINKS) {
			showCategoryScore(leaderboard, statistics.getC02c());
		}
		else if (category == Category.FLORA_AND_FAUNA) {
			showCategoryScore(leaderboard, statistics.getC03c());
		}
		else if (category == Category.RESEARCH_AND_SCIENCE) {
			showCategoryScore(leaderboard, statistics.getC04c());
		}
		else if (category == Category.HISTORY_AND_POLITICS) {
			showCategoryScore(leaderboard, statistics.getC05c());
		}
		else if (category == Category.FAITH_AND_RELIGION) {
			showCategoryScore(leaderboard, statistics.getC06c());
		}
		else if (category == Category.ART_AND_CULTURE) {
			showCategoryScore(leaderboard, statistics.getC07c());
		}
		else if (category == Category.LITERATURE_AND_SPEECH) {
			showCategoryScore(leaderboard, statistics.getC08c());
		}
		else if (category == Category.MEDIA_AND_ENTERTAINMENT) {
			showCategoryScore(leaderboard, statistics.getC09c());
		}
		else if (category == Category.MUSIC) {
			showCategoryScore(leaderboard, statistics.getC10c());
		}
		else if (category == Category.SPORTS) {
			showCategoryScore(leaderboard, statistics.getC11c());
		}
		else if (category == Category.TECHNOLOGY_AND_ECONOMY) {
			showCategoryScore(leaderboard, statistics.getC12c());
		}

	}

	public final void showOwnScore(Leaderboard leaderboard, int score, String label) {

		// The user's own row is built from the current user, not taken from the leaderboard list.
		// It is bound with labelRes 0 and an already formatted label instead.
		LeaderboardUser leaderboardUser = new LeaderboardUser();
		leaderboardUser.id = user.getId();
		leaderboardUser.name = user.getName();
		leaderboardUser.avatar = user.getAvatar();
		leaderboardUser.score = score;

		userContainer.bindLeaderboardUser(this, leaderboard, leaderboardUser, 0, label);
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

		// Only the tap check runs. No view click triggers any other action here.
		if (handleTap(true)) {
			return;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leaderboard);

		Bundle extras = getIntent().getExtras();

		// "leaderboardCategory" must match the key that LeaderboardOverviewActivity writes. A
		// missing or null value selects the multiplayer ranking.
		category = (Category)extras.getSerializable("leaderboardCategory");

		headlineIcon = findViewById(R.id.headlineIcon);
		headlineText = findViewById(R.id.headlineText);

		usersContainer = findViewById(R.id.leaderboardUsersContainer);
		loadingIndicator = findViewById(R.id.loadingIndicator);

		userContainer = findViewById(R.id.userContainer);

		// "mp" for the multiplayer ranking, otherwise "c" plus the two-digit category code
		String leaderboardKey = (category == null) ? "mp" : String.format("c%02d", category.code);

		Leaderboard leaderboard = getLeaderboard(leaderboardKey);
		// Cached data is drawn at once and the loading indicator is hidden.
		if (leaderboard != null) {
			loadingIndicator.setVisibility(View.GONE);
			showLeaderboard(leaderboard);
		}
		else {
			// Without cached data, a load is started and an empty Leaderboard that carries only
			// the key is drawn. The headline and the own-score row then appear at once, while the
			// indicator stays visible until onLeaderboardReceived.
			loadLeaderboard(leaderboardKey);

			leaderboard = new Leaderboard();
			leaderboard.leaderboardKey = leaderboardKey;

			showLeaderboard(leaderboard);
		}

	}

	@Override
	public void onLeaderboardReceived(Leaderboard leaderboard) {

		// Redraws with the received data and then hides the loading indicator.
		animateLayoutChange(usersContainer);
		animateLayoutChange(userContainer);

		showLeaderboard(leaderboard);

		loadingIndicator.setVisibility(View.GONE);
	}
}
