/*
 * Provides an abstract activity base that sets up Firestore and a regional functions instance in
 * onCreate. It keeps the signed-in user, friendships, requests, games and leaderboards in maps
 * held by the Application object, so every activity reads and writes the same cache. Subclasses
 * use the put and remove helpers to change that cache, refreshUser and loadLeaderboard to fetch
 * remote documents, and saveUser to mirror the user into shared preferences before the onUserSaved
 * hook runs. loadQuestions fills a game's questions from the local qs table, the show*Error
 * methods turn failures into a toast or an error popup, and logout resets the user, settings,
 * statistics and the friendship, request and game maps.
 */
package app.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;

import de.rs.besserwisser.Application;
import de.rs.besserwisser.R;
import de.rs.besserwisser.entity.BaseUser;
import de.rs.besserwisser.entity.Friendship;
import de.rs.besserwisser.entity.FriendshipRequest;
import de.rs.besserwisser.entity.Game;
import de.rs.besserwisser.entity.GameRequest;
import de.rs.besserwisser.entity.Leaderboard;
import de.rs.besserwisser.entity.Player;
import de.rs.besserwisser.entity.Statistics;
import de.rs.besserwisser.entity.User;

import app.game.model.Question;
import app.data.dao.QuestionDao;
import app.quiz.game.model.state.GameSession;
import app.main.common.AppUtils;

import e.b.b.b.d.l_2;
import e.b.b.b.i.a.dv2;
import e.b.b.b.i.m.o1;
import e.b.b.b.i.m.s2;
import e.b.d.a0.o;
import e.b.d.a0.p;
import e.b.d.h_2;
import e.b.d.m_2;
import e.b.d.r.j_2;
import e.b.d.r.k_2;
import e.b.d.r.n;
import e.b.d.t.i_2;
import e.b.d.z.q;
import e.b.d.z.r;
import e.b.d.z.s;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Abstract, so it is never shown alone; subclasses get the Firebase handles, the shared caches and
 * the empty callback hooks declared near the end.
 */
public abstract class FirebaseActivity extends BaseGameActivity {

    /**
     * Assigned in onCreate; it is null until onCreate has run, so no subclass may use it earlier.
     */
    public FirebaseFirestore firestore;
    /**
     * Holds the instance cached under "europe-west3" and is assigned at the end of onCreate, after
     * firestore.
     */
    public o functions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Caches the user restored by the base class, if it has an id, before the check below can
        // swap in a cached copy.
        putUser(user);

        // A user without an id while currentUser exists is replaced by the entry in the users map
        // keyed by currentUser's value; if the map has no such entry, the id-less user stays.
        if (user.getId() == null && currentUser != null) {
            final String currentUserId = currentUser.i2();
            User cachedUser = getUsers().get(currentUserId);
            if (cachedUser != null) {
                user = cachedUser;
            }
        }

        // Obtain the default Firestore instance
        h_2 firebaseApp = h_2.c();
        dv2.D(firebaseApp, "Provided FirebaseApp must not be null.");
        firebaseApp.a();
        s firestoreComponent = firebaseApp.d.a(s.class);
        dv2.D(firestoreComponent, "Firestore component is not present.");
        FirebaseFirestore firestoreInstance;
        // Locking on the component makes the check for "(default)" and the put that follows one
        // step, so two threads can't each create and store an instance.
        synchronized (firestoreComponent) {
            firestoreInstance = firestoreComponent.a.get("(default)");
            if (firestoreInstance == null) {
                firestoreInstance = FirebaseFirestore.b(firestoreComponent.c, firestoreComponent.b, firestoreComponent.d, "(default)", firestoreComponent, firestoreComponent.e);
                firestoreComponent.a.put("(default)", firestoreInstance);
            }
        }
        firestore = firestoreInstance;

        // Apply the Firestore settings before any other use of the instance
        r.b settingsBuilder = new r.b();
        settingsBuilder.c = true;
        r firestoreSettings = settingsBuilder.a();
        // The throw is reached only when the instance already has h set and the stored settings
        // are not equal to the new ones; repeating the same settings in a second onCreate passes
        // through and just reassigns g.
        synchronized (firestore.b) {
            dv2.D(firestoreSettings, "Provided settings must not be null.");
            if (firestore.h != null && !firestore.g.equals(firestoreSettings)) {
                throw new IllegalStateException("FirebaseFirestore has already been started and its settings can no longer be changed. You can only call setFirestoreSettings() before calling any other methods on a FirebaseFirestore object.");
            }
            firestore.g = firestoreSettings;
        }

        // Obtain the functions instance for the region "europe-west3"
        h_2 functionsApp = h_2.c();
        l_2.i(functionsApp, "You must call FirebaseApp.initializeApp first.");
        functionsApp.a();
        e.b.d.a0.q functionsComponent = functionsApp.d.a(e.b.d.a0.q.class);
        l_2.i(functionsComponent, "Functions component does not exist.");
        o functionsInstance;
        // Same get-or-create pattern as above, keyed by the region string, so later onCreate calls
        // reuse the stored instance and only the first one constructs it with the app's project
        // id.
        synchronized (functionsComponent) {
            functionsInstance = functionsComponent.a.get("europe-west3");
            h_2 componentApp = functionsComponent.d;
            componentApp.a();
            String projectId = componentApp.c.g;
            if (functionsInstance == null) {
                functionsInstance = new o(functionsComponent.d, functionsComponent.b, projectId, "europe-west3", functionsComponent.c);
                functionsComponent.a.put("europe-west3", functionsInstance);
            }
        }
        functions = functionsInstance;
    }

    /*
     * Tasks
     */

    public void refreshUser(boolean force) {
        // Offline calls return at once without touching lastUpdate, so the next online call is not
        // held back by the one-minute window.
        if (!isNetworkConnected()) {
            return;
        }
        Application application = (Application) getApplication();
        // Refresh at most once per minute unless forced
        Date now = new Date();
        // Example: a last update 30000 ms ago gives 30000 < 60000, so an unforced call returns;
        // with force true it goes on whatever the gap.
        if (now.getTime() - application.lastUpdate.getTime() < 60000L && !force) {
            return;
        }
        // The time is stored before the request is sent, so the one-minute window starts even if
        // this load never completes.
        application.lastUpdate = now;
        // Looks up the current user's document in the users collection and hands the outcome to a
        // UserLoader built with this activity.
        firestore.a("users").l(user.getId()).a().b(this, new UserLoader(this));
    }

    /*
     * Getter
     */

    public Map<String, FriendshipRequest> getFriendshipRequests() {
        // Each getter below returns the live map on the Application object, not a copy; changes
        // made through it are seen by every activity.
        return ((Application) getApplication()).friendshipRequests;
    }

    /**
     * Friendship requests are keyed by the opponent's id (see putFriendshipRequest), so id here
     * must be an opponent id.
     */
    public FriendshipRequest findFriendshipRequest(String id) {
        return getFriendshipRequests().get(id);
    }

    public Map<String, Friendship> getFriendships() {
        return ((Application) getApplication()).friendships;
    }

    public Friendship findFriendship(String opponentId) {
        return getFriendships().get(opponentId);
    }

    public Map<String, GameRequest> getGameRequests() {
        return ((Application) getApplication()).gameRequests;
    }

    public Map<String, Game> getGames() {
        return ((Application) getApplication()).games;
    }

    public Leaderboard getLeaderboard(String id) {
        return ((Application) getApplication()).leaderboards.get(id);
    }

    public Map<String, User> getUsers() {
        return ((Application) getApplication()).users;
    }

    /**
     * Scans every cached game and returns the first active one against opponentId; order follows
     * the games map, and null means none is active.
     */
    public Game findGameByOpponent(String opponentId) {
        for (Game game : getGames().values()) {
            // Games added through putGame always have an opponent, which lets this call
            // getOpponent().getId() without a null check.
            if (game.getOpponent().getId().equals(opponentId) && game.isActive()) {
                return game;
            }
        }
        return null;
    }

    /*
     * Data
     */

    public void loadLeaderboard(String id) {
        // Offline calls do nothing and no callback fires.
        if (!isNetworkConnected()) {
            return;
        }
        // Looks up the document named by id in the leaderboards collection and passes the outcome
        // to a LeaderboardLoader built with this activity.
        firestore.a("leaderboards").l(id).a().b(this, new LeaderboardLoader(this));
    }

    /**
     * Stores the user in memory, in shared preferences and in the users map, then calls
     * onUserSaved, in that order, so the hook sees all three updated.
     */
    public void saveUser(final User user) {
        this.user = user;

        SharedPreferences userPrefs = getSharedPreferences("besserwisser_user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userPrefs.edit();
        // Clearing first removes every key in this preferences file, so no value from an earlier
        // user is left behind.
        editor.clear();
        editor.putString("user_id", this.user.getId());        
        editor.putString("user_name", this.user.getName());
        editor.putString("user_avatar", this.user.getAvatar());
        // A missing deletion date is stored as 0; readers must treat 0 as "no date".
        editor.putLong("user_date_deletion_requested", this.user.getDateDeletionRequested() != null ? this.user.getDateDeletionRequested().getTime() : 0);
        editor.putInt("user_experience", this.user.getExperience());
        editor.putInt("user_rating", this.user.getRating());
        editor.putBoolean("user_statistics_enriched", this.user.isStatisticsEnriched());

        Statistics statistics = this.user.getStatistics();
        // Each category is written as a correct/wrong pair; getC01c and getC01w feed the geography
        // keys, and so on through getC12c and getC12w for technology.
        editor.putInt("user_games_singleplayer", statistics.getGamesSp());
        editor.putInt("user_games_multiplayer_won", statistics.getGamesMpWon());
        editor.putInt("user_games_multiplayer_lost", statistics.getGamesMpLost());
        editor.putInt("user_games_multiplayer_drawn", statistics.getGamesMpDrawn());
        editor.putInt("user_perfect_games", statistics.getGamesPerfect());
        editor.putInt("user_geography_correct", statistics.getC01c());
        editor.putInt("user_geography_wrong", statistics.getC01w());
        editor.putInt("user_food_and_drinks_correct", statistics.getC02c());
        editor.putInt("user_food_and_drinks_wrong", statistics.getC02w());
        editor.putInt("user_nature_correct", statistics.getC03c());
        editor.putInt("user_nature_wrong", statistics.getC03w());
        editor.putInt("user_science_correct", statistics.getC04c());
        editor.putInt("user_science_wrong", statistics.getC04w());
        editor.putInt("user_history_correct", statistics.getC05c());
        editor.putInt("user_history_wrong", statistics.getC05w());
        editor.putInt("user_faith_and_religion_correct", statistics.getC06c());
        editor.putInt("user_faith_and_religion_wrong", statistics.getC06w());
        editor.putInt("user_culture_correct", statistics.getC07c());
        editor.putInt("user_culture_wrong", statistics.getC07w());
        editor.putInt("user_literature_correct", statistics.getC08c());
        editor.putInt("user_literature_wrong", statistics.getC08w());
        editor.putInt("user_movies_and_tv_correct", statistics.getC09c());
        editor.putInt("user_movies_and_tv_wrong", statistics.getC09w());
        editor.putInt("user_music_correct", statistics.getC10c());
        editor.putInt("user_music_wrong", statistics.getC10w());
        editor.putInt("user_sports_correct", statistics.getC11c());
        editor.putInt("user_sports_wrong", statistics.getC11w());
        editor.putInt("user_technology_correct", statistics.getC12c());
        editor.putInt("user_technology_wrong", statistics.getC12w());

        // apply writes to disk in the background, so the method returns without waiting for the
        // write.
        editor.apply();

        // putUser skips a user without an id, so such a user is saved to preferences but not
        // cached in the map.
        putUser(this.user);
        onUserSaved();
    }

    /**
     * Replaces the game's answer index list in place, so anyone holding that list sees the new
     * values; example: [2, 0, 3] leaves the list as 2, 0, 3.
     */
    public void updateQuestionAnswerIndexes(Game game, JSONArray answerIndexes) throws JSONException {
        int answerIndexesLength = answerIndexes.length();

        List<Integer> questionAnswerIndexes = game.getQuestionAnswerIndexes();
        // Cleared before the loop, so if getInt throws JSONException part way through, the list
        // holds only the entries read so far.
        questionAnswerIndexes.clear();
        for (int q = 0; q < answerIndexesLength; q++) {
            questionAnswerIndexes.add(answerIndexes.getInt(q));
        }
    }

    /**
     * Appends the game's opponent to the recent-opponents set; an id already present keeps its
     * place and is not moved to the end.
     */
    public void addRecentOpponent(Game game) {
        BaseUser opponent = game.getOpponent();
        if (opponent == null) {
            return;
        }
        String opponentId = opponent.getId();
        boolean changed = false;

        // The set is copied to a list so the oldest entry can be removed by index; the result is
        // stored as a LinkedHashSet, which keeps this order.
        List<String> opponents = new ArrayList<>(settings.recentOpponents);
        if (!opponents.contains(opponentId)) {
            changed = true;
            opponents.add(opponentId);
        }

        // Keep at most 9 recent opponents, dropping the oldest first
        while (opponents.size() > 9) {
            changed = true;
            opponents.remove(0);
        }

        // Settings are saved only when the list changed, so re-adding a known opponent that fits
        // in nine writes nothing.
        if (changed) {
            settings.recentOpponents = new LinkedHashSet<>(opponents);
            saveSettings();
        }
    }

    /**
     * Keyed by opponent id, so there is at most one request per opponent and a later put replaces
     * the earlier one.
     */
    public void putFriendshipRequest(FriendshipRequest friendshipRequest) {
        BaseUser opponent = friendshipRequest.getOpponent();
        getFriendshipRequests().put(opponent.getId(), friendshipRequest);
    }

    /**
     * Removal goes by the opponent's id, so any request object with the same opponent removes the
     * cached entry.
     */
    public void removeFriendshipRequest(FriendshipRequest friendshipRequest) {
        BaseUser opponent = friendshipRequest.getOpponent();
        getFriendshipRequests().remove(opponent.getId());
    }

    /**
     * Keyed by opponent id like the requests; a new friendship with the same opponent overwrites
     * the old one.
     */
    public void putFriendship(Friendship friendship) {
        BaseUser opponent = friendship.getOpponent();
        getFriendships().put(opponent.getId(), friendship);
    }

    public void putGameRequest(GameRequest gameRequest) {
        BaseUser opponent = gameRequest.getOpponent();
        getGameRequests().put(opponent.getId(), gameRequest);
    }

    public void removeGameRequest(GameRequest gameRequest) {
        BaseUser opponent = gameRequest.getOpponent();
        getGameRequests().remove(opponent.getId());
    }

    /**
     * Singleplayer games and games without an opponent are ignored; the rest are keyed by gameKey,
     * so a game with a known key replaces the cached one.
     */
    public void putGame(Game game) {
        Player opponent = game.getOpponent();
        if (!game.isMultiplayer() || opponent == null) {
            return;
        }
        getGames().put(game.gameKey, game);
    }

    /**
     * Users without an id are not cached, which keeps null out of the map's keys.
     */
    public void putUser(User user) {
        if (user.getId() == null) {
            return;
        }
        getUsers().put(user.getId(), user);
    }

    /**
     * Loads the game's questions from the qs table by id, then lets applyAnswers match them with
     * the stored ids and answer indexes before setting them on the game.
     */
    public void loadQuestions(Game game, QuestionDao questionDao) {
        List<Question> questions;
        List<Integer> questionIds = game.getQuestionIds();
        List<Integer> questionAnswerIndexes = game.getQuestionAnswerIndexes();

        // Holding the dao's lock keeps the query and applyAnswers together, so two threads using
        // this dao can't run them at the same time.
        synchronized (questionDao) {
            StringBuilder questionIdsAsString = new StringBuilder();
            // Builds a comma list; example: ids 4, 9, 12 give "4,9,12" and the clause "q
            // IN(4,9,12)".
            for (int questionId : questionIds) {
                if (questionIdsAsString.length() > 0) {
                    questionIdsAsString.append(",");
                }
                questionIdsAsString.append(questionId);
            }

            questions = new ArrayList<>();
            SQLiteDatabase database = questionDao.getDatabase();
            String table = "qs";
            String[] columns = new String[] { "q", "c", "t", "a1", "a2", "a3", "a4", "w" };
            String where = "q IN(" + questionIdsAsString.toString() + ")";

            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // adds nothing and an empty list reaches applyAnswers.
            try (Cursor cursor = database.query(table, columns, where, null, null, null, null, null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    questions.add(questionDao.readQuestion(cursor));
                    cursor.moveToNext();
                }
            } catch (Exception exception) {
                // A failed query is only logged; whatever rows were read stay in the list and are
                // still passed to applyAnswers.
                AppUtils.logError(exception);
            }

            questions = questionDao.applyAnswers(questions, questionIds, questionAnswerIndexes);
        }
        game.setQuestions(questions);
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void onLeaderboardReceived(Leaderboard leaderboard) {}

    /**
     * Empty hook; this class never calls it.
     */
    public void onGameIdReceived(String gameId) {
    }

    /**
     * Called at the end of every saveUser, including the one made by logout.
     */
    public void onUserSaved() {
    }

    /**
     * Shows the refresh icon if it is hidden, disables clicks on its layout and starts the pop and
     * spinning animations on it.
     */
    public void animateRefresh(RelativeLayout layout, ImageView icon) {
        // Starting the delayed transition before the visibility change lets the bounds (125 ms)
        // and fade-in (50 ms) animate the icon appearing instead of it popping in.
        if (!icon.isShown()) {
            TransitionSet set = new TransitionSet();
            set.addTransition(new ChangeBounds().setDuration(125));
            set.addTransition(new Fade(Fade.IN).setDuration(50));

            TransitionManager.beginDelayedTransition(layout, set);
            icon.setVisibility(View.VISIBLE);
        }
        layout.setClickable(false);
        icon.setBackgroundResource(R.drawable.ic_baseline_autorenew_24);
        // false lets each added animation keep its own interpolator; clearAnimation first stops
        // any earlier run on the icon.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(popAnimation);
        animationSet.addAnimation(loadingIconAnimation);
        icon.clearAnimation();
        icon.startAnimation(animationSet);
    }

    /**
     * Passes the key with a "cf_" prefix and a null value, so callers give the bare key without
     * the prefix.
     */
    public void clearAnalyticsProperty(String key) {
        analytics.a("cf_" + key, null);
    }

    /**
     * Signs out, turns off collection, registers push state in the background, then resets the
     * user, settings, statistics and cached maps; leaderboards and users are not cleared.
     */
    public void logout() {
        firebaseAuth.d();

        // Disable analytics collection
        s2 analytics = this.analytics.a;
        analytics.c.execute(new o1(analytics, Boolean.FALSE));
        i_2.a().b(false);
        i_2.a().d("");
        i_2.a().c("cs", "");
        i_2.a().c("lvg", "");
        FirebaseMessaging.c().h(false);

        runInBackground(new PushTokenRegistrar(this));

        user = new User();
        // saveUser clears the preferences file and calls onUserSaved, so subclasses see the reset
        // user through that hook.
        saveUser(user);

        // Category choices and recent opponents return to empty values so the next account starts
        // without them.
        settings.activeCategories = "";
        settings.multiplayerCategory1 = 0;
        settings.multiplayerCategory2 = 0;
        settings.multiplayerCategory3 = 0;
        settings.recentOpponents = new LinkedHashSet<>();

        saveSettings();

        statistics = new GameSession();
        saveStatistics();

        getFriendshipRequests().clear();
        getFriendships().clear();
        getGameRequests().clear();
        getGames().clear();
    }

    /**
     * Returns at once on a destroyed activity so no toast or popup is shown for it.
     */
    public void showFirestoreError(Exception e, boolean showToast) {
        if (isDestroyed()) {
            return;
        }
        // Example: an exception of type q whose nested value is 7 gives code 1007; any other
        // exception shows plain 1000.
        int errorCode = 1000;
        if (e instanceof q) {
            errorCode += ((q) e).m.m;
        }
        if (showToast) {
            showToast(String.format(getString(R.string.firestore_action_failed), errorCode));
        } else {
            // Only the non-toast path clears popupAnimating.
            popupAnimating = false;
            showErrorMessage(String.format(getString(R.string.firestore_action_failed), errorCode));
        }
    }

    /**
     * Maps a functions failure to a message: a known API message code becomes its localized text,
     * everything else is formatted into functions_action_failed.
     */
    public void showFunctionsError(Exception e, boolean showToast) {
        if (isDestroyed()) {
            return;
        }
        boolean unknownError = true;
        // Fallback code for exceptions not of type p; it stays unless the branch below runs.
        String errorCode = "UNBEKANNT";
        if (e instanceof p) {
            unknownError = false;
            // Set before the message check, so an unmatched or null message still shows this value
            // in the generic text.
            errorCode = ((p) e).m.toString();
            String details = null;
            if (e.getMessage() != null) {
                switch (e.getMessage()) {
                    case "API_FRIENDSHIP_ALREADY_EXISTS":
                        details = getString(R.string.functions_api_friendship_already_exists);
                        break;
                    case "API_FRIENDSHIP_REQUEST_ALREADY_EXISTS":
                        details = getString(R.string.functions_api_friendship_request_already_exists);
                        break;
                    case "API_FRIENDSHIP_REQUEST_ALREADY_EXISTS_RECEIVED":
                        details = getString(R.string.functions_api_friendship_request_already_exists_received);
                        break;
                    case "API_FRIENDSHIP_NOT_FOUND":
                        details = getString(R.string.functions_api_friendship_not_found);
                        break;
                    case "API_FRIENDSHIP_REQUEST_NOT_FOUND":
                        details = getString(R.string.functions_api_friendship_request_not_found);
                        break;
                    case "API_MAX_FRIENDSHIPS":
                        details = getString(R.string.functions_api_max_friendships);
                        break;
                    case "API_MAX_FRIENDSHIPS_RECIPIENT":
                        details = getString(R.string.functions_api_max_friendships_recipient);
                        break;
                    case "API_GAME_APP_UPDATE_REQUIRED":
                        details = getString(R.string.functions_api_game_app_update_required);
                        break;
                    case "API_GAME_NOT_FOUND":
                        details = getString(R.string.functions_api_game_not_found);
                        break;
                    case "API_GAME_STILL_OPEN":
                        details = getString(R.string.functions_api_game_still_open);
                        break;
                    case "API_GAME_ALREADY_EXISTS":
                        details = getString(R.string.functions_api_game_already_exists);
                        break;
                    case "API_GAME_ALREADY_HIDDEN":
                        details = getString(R.string.functions_api_game_already_hidden);
                        break;
                    case "API_GAME_ALREADY_CLOSED":
                        details = getString(R.string.functions_api_game_already_closed);
                        break;
                    case "API_GAME_REQUEST_ALREADY_EXISTS":
                        details = getString(R.string.functions_api_game_request_already_exists);
                        break;
                    case "API_GAME_REQUEST_ALREADY_EXISTS_RECEIVED":
                        details = getString(R.string.functions_api_game_request_already_exists_received);
                        break;
                    case "API_GAME_REQUEST_NOT_FOUND":
                        details = getString(R.string.functions_api_game_request_not_found);
                        break;
                    case "API_MAX_GAMES":
                        details = getString(R.string.functions_api_max_games);
                        break;
                    case "API_MAX_GAMES_RECIPIENT":
                        details = getString(R.string.functions_api_max_games_recipient);
                        break;
                    case "API_PERMISSION_DENIED":
                        details = getString(R.string.functions_api_permission_denied);
                        break;
                    case "API_INVALID_REQUEST":
                        details = getString(R.string.functions_api_invalid_request);
                        break;
                    case "API_USER_NOT_FOUND":
                        details = getString(R.string.functions_api_user_not_found);
                        break;
                    case "API_NAME_NOT_ALLOWED":
                        details = getString(R.string.functions_api_name_not_allowed);
                        break;
                    case "API_NAME_NOT_AVAILABLE":
                        details = getString(R.string.functions_api_name_not_available);
                        break;
                    case "API_STATISTICS_ALREADY_ENRICHED":
                        details = getString(R.string.functions_api_statistics_already_enriched);
                        break;
                }
                // Example: message "API_MAX_GAMES" sets errorCode to that localized text and
                // unknownError false; an unknown message leaves errorCode as set above with
                // unknownError true.
                if (details != null) {
                    errorCode = details;
                } else {
                    unknownError = true;
                }
            } else {
                unknownError = true;
            }
        }
        // Known messages are shown as they are in a toast; the popup adds a full stop after them.
        if (showToast) {
            showToast(unknownError ? String.format(getString(R.string.functions_action_failed), errorCode) : errorCode);
        } else {
            popupAnimating = false;
            showErrorMessage(unknownError ? String.format(getString(R.string.functions_action_failed), errorCode) : (errorCode + "."));
        }
    }

    /**
     * The first matching exception type picks the message, so the order of these checks decides
     * which text wins if a type matches more than one branch; anything else gets the unknown-error
     * text.
     */
    public void showAuthError(Exception e, boolean showToast) {
        if (isDestroyed()) {
            return;
        }
        String errorMessage;
        if (e instanceof m_2) {
            errorMessage = getString(R.string.firebase_too_many_requests);
        } else if (e instanceof e.b.d.r.o) {
            errorMessage = getString(R.string.firebase_auth_weak_password);
        } else if (e instanceof j_2) {
            errorMessage = getString(R.string.firebase_auth_invalid_credentials);
        } else if (e instanceof k_2) {
            errorMessage = getString(R.string.firebase_auth_invalid_user);
        } else if (e instanceof n) {
            errorMessage = getString(R.string.firebase_auth_user_collision);
        } else if (e instanceof e.b.d.r.m_2) {
            errorMessage = getString(R.string.firebase_auth_recent_login_required);
        } else {
            errorMessage = getString(R.string.firebase_auth_unknown_error);
        }
        if (showToast) {
            showToast(errorMessage);
        } else {
            // As in the other error methods, popupAnimating is reset before the popup is shown,
            // while the toast path leaves it unchanged.
            popupAnimating = false;
            showErrorMessage(errorMessage);
        }
    }
}
