/*
 * A popup that shows one user's profile: headline, avatar, win rate, leaderboard rank, up to five
 * best categories and the actions the viewer may take on that user. bindUser sets each button from
 * the activity's cached requests, friendships, games and reported names, and resets the statistics
 * to placeholders. It then either fills the statistics from a cached User before showing, or shows
 * first and fetches the profile with UserFetchCallback. fillStatistics posts countdown and icon
 * runnables to the shared handler, and hide and cancelPendingUpdates drop every runnable still
 * pending.
 */
package de.rs.besserwisser.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.rs.besserwisser.Application;
import de.rs.besserwisser.R;
import de.rs.besserwisser.entity.BaseUser;
import de.rs.besserwisser.entity.Friendship;
import de.rs.besserwisser.entity.Leaderboard;
import de.rs.besserwisser.entity.Statistics;
import de.rs.besserwisser.entity.User;
import de.rs.common.view.PopupView;

import e.b.b.b.i.a.dv2;

import app.firebase.FirebaseActivity;
import app.game.model.Category;
import app.db.EntryScoreComparator;
import app.popup.actions.ScoreCountdownRunnable;
import app.popup.actions.RankCountdownRunnable;
import app.popup.actions.CreateFriendshipClickListener;
import app.popup.actions.UserFetchCallback;
import app.popup.actions.CategoryIconRunnable;
import app.popup.actions.DeleteFriendshipClick;
import app.popup.actions.OpenProfileClick;
import app.popup.actions.ReportUserClick;
import app.popup.actions.ChallengeClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class UserPopup extends PopupView {
	
	public static final int DEFAULT_RANK = 0;
	
	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the view. Every runnable from fillStatistics goes through it, which is what lets
	 * removeCallbacksAndMessages cancel them together.
	 */
	public final Handler handler = new Handler();
	
	public final TextView             headlineView;
	public final TextView             winRateView;
	public final ImageView            userIconView;
	public final TextView             rankView;
	public final CategoryContainer    category1Container;
	public final CategoryContainer    category2Container;
	public final CategoryContainer    category3Container;
	public final CategoryContainer    category4Container;
	public final CategoryContainer    category5Container;
	public final RelativeLayout       updateProfileButton;
	public final LinearLayout         otherButtonContainer;
	public final RelativeLayout       friendshipRequestButton;
	public final ImageView            friendshipRequestIcon;
	public final TextView             friendshipRequestText;
	public final RelativeLayout       gameRequestButton;
	public final ImageView            gameRequestIcon;
	public final TextView             gameRequestText;
	public final RelativeLayout       friendshipDeleteButton;
	public final ImageView            friendshipDeleteIcon;
	public final RelativeLayout       reportUserButton;
	
	/**
	 * userId is set in bindUser and cleared to null in hide. winRate and rank hold the last
	 * targets handed to the countdown runnables.
	 */
	public String userId;
	public float  winRate;
	public int    rank;
	
	public UserPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater.from(context).inflate(R.layout.view_user_popup, this, true);
		
		headlineView = findViewById(R.id.userPopupHeadline);
		
		winRateView = findViewById(R.id.userPopupWinRate);
		userIconView = findViewById(R.id.userPopupUserIcon);
		rankView = findViewById(R.id.userPopupRank);
		
		category1Container = findViewById(R.id.userPopupCategory1);
		category2Container = findViewById(R.id.userPopupCategory2);
		category3Container = findViewById(R.id.userPopupCategory3);
		category4Container = findViewById(R.id.userPopupCategory4);
		category5Container = findViewById(R.id.userPopupCategory5);
		updateProfileButton = findViewById(R.id.userPopupUpdateProfileButton);
		otherButtonContainer = findViewById(R.id.userPopupOtherButtonContainer);
		friendshipRequestButton = findViewById(R.id.userPopupFriendshipRequestButton);
		friendshipRequestIcon = findViewById(R.id.userPopupFriendshipRequestButtonIcon);
		friendshipRequestText = findViewById(R.id.userPopupFriendshipRequestButtonText);
		gameRequestButton = findViewById(R.id.userPopupGameRequestButton);
		gameRequestIcon = findViewById(R.id.userPopupGameRequestButtonIcon);
		gameRequestText = findViewById(R.id.userPopupGameRequestButtonText);
		friendshipDeleteButton = findViewById(R.id.userPopupFriendshipDeleteButton);
		friendshipDeleteIcon = findViewById(R.id.userPopupFriendshipDeleteButtonIcon);
		reportUserButton = findViewById(R.id.userPopupReportUserButton);
		
		
	}
	
	public void hide(FirebaseActivity activity) {
		// userId is cleared and queued runnables are removed before the activity hides the view,
		// so no countdown or icon update already posted runs after hiding.
		userId = null;
		cancelPendingUpdates();
		activity.hidePopup(this, activity.popupShadow, null, updateProfileButton, friendshipRequestButton, gameRequestButton, friendshipDeleteButton, reportUserButton);
	}
	
	public final void fillStatistics(FirebaseActivity activity, User user, boolean isUser) {
		Statistics stats = user.getStatistics();
		
		// For the viewer's own profile the rate comes from raw counts: 7 multiplayer wins out of
		// 20 games gives 7 / 20 * 100 = 35.0. With zero games the guard returns 0 instead of
		// computing 0/0, which in float would be NaN. Other users use their precomputed winRate.
		float desiredWinRate;
		if (isUser) {
			desiredWinRate = stats.getMultiplayerGames() > 0 ? (float) stats.getGamesMpWon() / (float) stats.getMultiplayerGames() * 100F : 0F;
		} else {
			desiredWinRate = user.winRate;
		}
		
		winRate = desiredWinRate;
		ScoreCountdownRunnable scoreCountdownRunnable = new ScoreCountdownRunnable(this, winRate);
		handler.post(scoreCountdownRunnable);
		
		Leaderboard leaderboard = activity.getLeaderboard("mp");
		// Without a loaded "mp" leaderboard the loading text is shown and rank keeps its previous
		// value.
		if (leaderboard == null) rankView.setText(activity.getString(R.string.loading));
		else {
			rank = leaderboard.estimateRank(user.getId(), user.getRating());
			// The step is at least 15, otherwise rank/20 with integer division. Rank 1000 gives
			// step 50 and limit 50, while rank 100 gives step 15 and limit 5.
			int step = Math.max(15, rank / 20);
			// Math.round on a double returns a long, hence the int cast. A rank of 0 gives step 15
			// and limit 0.
			int limit = (int) Math.round(rank * 0.05);
			RankCountdownRunnable rankCountdownRunnable = new RankCountdownRunnable(this, step, activity, rank, limit);
			handler.post(rankCountdownRunnable);
		}
		
		// Own profile: rank categories by correct answers out of all answers; others: use the stored best categories
		ArrayList<Category> bestCategories = new ArrayList<>();
		if (isUser) {
			HashMap<Category, Float> bestCategoryScores = new HashMap<>();
			
			// Each of the twelve categories is scored with dv2.E0 from its correct count and its
			// total of correct plus wrong answers.
			bestCategoryScores.put(Category.ASTRONOMY_AND_GEOGRAPHY, dv2.E0(stats.getC01c(), stats.getC01c() + stats.getC01w()));
			bestCategoryScores.put(Category.FOOD_AND_DRINKS, dv2.E0(stats.getC02c(), stats.getC02c() + stats.getC02w()));
			bestCategoryScores.put(Category.FLORA_AND_FAUNA, dv2.E0(stats.getC03c(), stats.getC03c() + stats.getC03w()));
			bestCategoryScores.put(Category.RESEARCH_AND_SCIENCE, dv2.E0(stats.getC04c(), stats.getC04c() + stats.getC04w()));
			bestCategoryScores.put(Category.HISTORY_AND_POLITICS, dv2.E0(stats.getC05c(), stats.getC05c() + stats.getC05w()));
			bestCategoryScores.put(Category.FAITH_AND_RELIGION, dv2.E0(stats.getC06c(), stats.getC06c() + stats.getC06w()));
			bestCategoryScores.put(Category.ART_AND_CULTURE, dv2.E0(stats.getC07c(), stats.getC07c() + stats.getC07w()));
			bestCategoryScores.put(Category.LITERATURE_AND_SPEECH, dv2.E0(stats.getC08c(), stats.getC08c() + stats.getC08w()));
			bestCategoryScores.put(Category.MEDIA_AND_ENTERTAINMENT, dv2.E0(stats.getC09c(), stats.getC09c() + stats.getC09w()));
			bestCategoryScores.put(Category.MUSIC, dv2.E0(stats.getC10c(), stats.getC10c() + stats.getC10w()));
			bestCategoryScores.put(Category.SPORTS, dv2.E0(stats.getC11c(), stats.getC11c() + stats.getC11w()));
			bestCategoryScores.put(Category.TECHNOLOGY_AND_ECONOMY, dv2.E0(stats.getC12c(), stats.getC12c() + stats.getC12w()));
			
			ArrayList<HashMap.Entry<Category, Float>> entries = new ArrayList<>(bestCategoryScores.entrySet());
			// Collections.sort is stable, so entries the comparator ranks as equal keep the
			// HashMap's iteration order.
			Collections.sort(entries, EntryScoreComparator.instance);
			
			ArrayList<Category> bestCategoriesAll = new ArrayList<>();
			for (HashMap.Entry<Category, Float> entry : entries) {
				// Only strictly positive scores are kept, and of those at most the first five in
				// comparator order.
				if (entry.getValue() > 0F) bestCategoriesAll.add(entry.getKey());
			}
			bestCategories.addAll(bestCategoriesAll.size() > 5 ? bestCategoriesAll.subList(0, 5) : bestCategoriesAll);
		} else {
			for (int bestCategoryId : user.bestCategoryIds) bestCategories.add(Category.fromCode(bestCategoryId));
		}
		
		while (bestCategories.size() < 5) bestCategories.add(null);
		int i = 1;
		for (Category bestCategory : bestCategories) {
			// Values 1 to 4 map to their own containers; any other value maps to
			// category5Container.
			CategoryContainer container = i == 1 ? category1Container : i == 2 ? category2Container : i == 3 ? category3Container : i == 4 ? category4Container : category5Container;
			// The delays are staggered by 90 ms, giving 90, 180, 270, 360 and 450 ms for slots 1
			// to 5, so the icons appear one after another.
			handler.postDelayed(new CategoryIconRunnable(container, bestCategory, activity), 90 * i);
			i++;
		}
	}
	
	public void cancelPendingUpdates() {
		// A null token removes every callback and message queued on this handler, which covers all
		// runnables posted by fillStatistics.
		handler.removeCallbacksAndMessages(null);
	}
	
	public final void show(FirebaseActivity activity) {
		activity.displayPopup(this, activity.popupShadow, null, updateProfileButton, friendshipRequestButton, gameRequestButton, friendshipDeleteButton, reportUserButton);
	}
	
	public void bindUser(FirebaseActivity activity, BaseUser baseUser) {
		// A null user leaves the popup unchanged and does not show it.
		if (baseUser == null) return;
		
		String userId = baseUser.getId();
		// user is the full cached profile and may be null. baseUser only supplies the id, name and
		// avatar, which fill the header at once.
		User user = activity.getUsers().get(userId);
		
		boolean sameUser = userId.equals(activity.user.getId());
		boolean hasFriendshipRequest = activity.getFriendshipRequests().get(userId) != null;
		Friendship friendship = activity.getFriendships().get(userId);
		boolean hasGameRequest = activity.getGameRequests().get(userId) != null;
		boolean hasGame = activity.findGameByOpponent(userId) != null;
		boolean isUsernameReported = ((Application) activity.getApplication()).userNames.contains(userId);
		// An avatar of exactly "DEV" marks a developer account: on its own profile the profile
		// button is inert, and other viewers never see a report button for it.
		boolean isDeveloperUser = baseUser.getAvatar().equals("DEV");
		
		this.userId = userId;
		
		headlineView.setText(baseUser.getName());
		dv2.d1(userIconView, baseUser, true);
		// When viewing oneself, only the profile button is shown and every action aimed at another
		// user is hidden.
		if (sameUser) {
			updateProfileButton.setVisibility(VISIBLE);
			if (isDeveloperUser) {
				updateProfileButton.setClickable(false);
				updateProfileButton.setBackgroundResource(R.drawable.container_standard);
			} else {
				updateProfileButton.setOnClickListener(new OpenProfileClick(this, activity));
			}
			otherButtonContainer.setVisibility(GONE);
			friendshipDeleteButton.setVisibility(GONE);
			reportUserButton.setVisibility(GONE);
		} else {
			updateProfileButton.setVisibility(GONE);
			otherButtonContainer.setVisibility(VISIBLE);
			// A pending request takes precedence over an existing friendship for the icon and
			// text, and either one disables the button. Only a user with neither gets the create
			// listener and an enabled button.
			if (hasFriendshipRequest || friendship != null) {
				if (hasFriendshipRequest) {
					friendshipRequestIcon.setBackgroundResource(R.drawable.ic_baseline_pending_actions_24);
					friendshipRequestText.setText(activity.getString(R.string.user_popup_friendship_request));
				} else {
					friendshipRequestIcon.setBackgroundResource(R.drawable.ic_baseline_how_to_reg_36);
					friendshipRequestText.setText(activity.getString(R.string.user_popup_friendship));
				}
				friendshipRequestButton.setBackgroundResource(R.drawable.container_standard);
				friendshipRequestButton.setEnabled(false);
			} else {
				friendshipRequestIcon.setBackgroundResource(R.drawable.ic_baseline_person_add_24);
				friendshipRequestText.setText(activity.getString(R.string.user_popup_friendship_request_create));
				friendshipRequestButton.setBackgroundResource(R.drawable.button_standard);
				friendshipRequestButton.setOnClickListener(new CreateFriendshipClickListener(this, activity, baseUser));
				friendshipRequestButton.setEnabled(true);
			}
			friendshipRequestIcon.clearAnimation();
			// Game actions follow the same scheme: a pending game request first, then a running
			// game found by opponent, otherwise an enabled challenge button.
			if (hasGameRequest || hasGame) {
				if (hasGameRequest) {
					gameRequestIcon.setBackgroundResource(R.drawable.ic_baseline_pending_actions_24);
					gameRequestText.setText(activity.getString(R.string.user_popup_game_request));
				} else {
					gameRequestIcon.setBackgroundResource(R.drawable.ic_baseline_play_arrow_24);
					gameRequestText.setText(activity.getString(R.string.user_popup_game));
				}
				gameRequestButton.setBackgroundResource(R.drawable.container_standard);
				gameRequestButton.setEnabled(false);
			} else {
				gameRequestIcon.setBackgroundResource(R.drawable.ic_baseline_play_arrow_24);
				gameRequestText.setText(activity.getString(R.string.user_popup_game_request_create));
				gameRequestButton.setBackgroundResource(R.drawable.button_standard);
				gameRequestButton.setOnClickListener(new ChallengeClick(this, activity, baseUser));
				gameRequestButton.setEnabled(true);
			}
			gameRequestIcon.clearAnimation();
			// The delete button's listener receives the Friendship object itself, so the button
			// only appears when one exists.
			if (friendship != null) {
				friendshipDeleteIcon.setBackgroundResource(R.drawable.ic_baseline_person_remove_24);
				friendshipDeleteButton.setVisibility(VISIBLE);
				friendshipDeleteButton.setOnClickListener(new DeleteFriendshipClick(this, activity, friendship));
			} else {
				friendshipDeleteButton.setVisibility(GONE);
			}
			friendshipDeleteIcon.clearAnimation();
			// Users whose id is in the application's userNames set, and developer accounts, get no
			// report button.
			if (isUsernameReported || isDeveloperUser) {
				reportUserButton.setVisibility(GONE);
			} else {
				reportUserButton.setVisibility(VISIBLE);
				reportUserButton.setOnClickListener(new ReportUserClick(this, activity, baseUser));
			}
		}
		
		// The statistics are reset before any data source is chosen, so a popup reused for another
		// user never shows the previous user's numbers. Category icons are reset with resource id
		// 0.
		String placeholder = activity.getString(R.string.placeholder);
		
		winRateView.setText(placeholder);
		rankView.setText(placeholder);
		category1Container.setIconBackgroundResource(0);
		category2Container.setIconBackgroundResource(0);
		category3Container.setIconBackgroundResource(0);
		category4Container.setIconBackgroundResource(0);
		category5Container.setIconBackgroundResource(0);
		
		// With a cached profile, the statistics are filled before show and no fetch is made.
		if (user != null) {
			fillStatistics(activity, user, sameUser);
			show(activity);
			return;
		}
		
		show(activity);
		
		// When offline, each category icon is set from dv2.A0(null) and no fetch is attempted,
		// while win rate and rank keep the placeholder.
		if (!activity.isNetworkConnected()) {
			category1Container.setIconBackgroundResource(dv2.A0(null));
			category2Container.setIconBackgroundResource(dv2.A0(null));
			category3Container.setIconBackgroundResource(dv2.A0(null));
			category4Container.setIconBackgroundResource(dv2.A0(null));
			category5Container.setIconBackgroundResource(dv2.A0(null));
			return;
		}
		
		// Profile not cached yet: load it from the public user documents
		activity.firestore.a("usersPublic").l(userId).a().b(activity, new UserFetchCallback(this, activity, sameUser));
	}
	
}
