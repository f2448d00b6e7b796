// Stands in for the game's server: the callable Cloud Functions the app calls.
package com.google.firebase.functions;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.InMemoryDatabase;

import e.b.d.a0.p;
import e.b.d.r.q;

import android.app.ActivityThread;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Each function does only the document writes that the app's reads and listeners need and returns what the app's
 * success listener reads. A decided game counts into its players' statistics, experience and (multiplayer) ratings,
 * and the leaderboards follow; a random multiplayer game joins one that waits for an opponent. No limits. A call runs
 * as the signed-in user; a failure carries the server's API_* code as its message.
 */
final class GameServer {

	private static final Random random = new Random();

	/** Experience a player gets for each correct answer. */
	private static final int EXPERIENCE_PER_CORRECT_ANSWER = 10;

	/** Elo's K: the most rating points one multiplayer game can move. */
	private static final int RATING_FACTOR = 32;

	/** The category of each question by its id, from the app's question file; read on first use. */
	private static Map<Integer, Integer> questionCategories;

	private GameServer() {
	}

	/** Runs the function as the signed-in user and returns its result data: an id, a JSON string or null. */
	static Object call(String name, Object data) throws p {
		q user = FirebaseAuth.getInstance().f;
		// With no signed-in user the call fails before any function runs, unlike Firebase, which
		// still sends it without an ID token.
		if (user == null) {
			throw error(FirebaseFunctionsException.Code.UNAUTHENTICATED, "API_PERMISSION_DENIED");
		}
		String uid = user.i2();
		// the data reaches the server as a copy, as it would over the network
		Object input = InMemoryDatabase.normalize(data);
		synchronized (InMemoryDatabase.LOCK) {
			switch (name) {
				case "createUser":
					return createUser(uid, map(input));
				case "updateUser":
					return updateUser(uid, map(input));
				case "createGameRequest":
					return createGameRequest(uid, string(input));
				case "declineGameRequest":
					return declineGameRequest(uid, string(input));
				case "createGame":
					return createGame(uid, map(input));
				case "updateGame":
					return updateGame(uid, map(input), false);
				case "cancelGame":
					return updateGame(uid, map(input), true);
				case "hideGames":
					return hideGames(uid, map(input));
				case "createFriendshipRequest":
					return createFriendshipRequest(uid, string(input));
				case "acceptFriendshipRequest":
					return acceptFriendshipRequest(uid, string(input));
				case "declineFriendshipRequest":
					return declineFriendshipRequest(uid, string(input));
				case "deleteFriendship":
					return deleteFriendship(uid, string(input));
				case "enrichStatistics":
					return enrichStatistics(uid, map(input));
				case "requestUserDeletion":
					return setDeletionRequested(uid, new Date());
				case "cancelUserDeletion":
					return setDeletionRequested(uid, null);
				default:
					throw error(FirebaseFunctionsException.Code.NOT_FOUND, "NOT_FOUND");
			}
		}
	}

	/*
	 * Users
	 */

	/** Writes users/{uid} and usersPublic/{uid}; returns the name. */
	private static Object createUser(String uid, Map<String, Object> data) throws p {
		String name = string(data.get("name"));
		String avatar = string(data.get("avatar"));
		checkNameAvailable(uid, name);
		Map<String, Object> user = new LinkedHashMap<>();
		user.put("id", uid);
		user.put("name", name);
		user.put("avatar", avatar);
		user.put("experience", 0);
		user.put("rating", 1000);
		user.put("statisticsEnriched", false);
		InMemoryDatabase.set("users", uid, user);
		Map<String, Object> userPublic = new LinkedHashMap<>();
		userPublic.put("name", name);
		userPublic.put("nameLowercase", name.toLowerCase());
		userPublic.put("avatar", avatar);
		userPublic.put("rating", 1000);
		userPublic.put("winRate", 0.0);
		userPublic.put("bestCategories", new ArrayList<>());
		InMemoryDatabase.set("usersPublic", uid, userPublic);
		rebuildLeaderboards();
		return name;
	}

	/** Sets name and avatar in users/{uid} and usersPublic/{uid}. */
	private static Object updateUser(String uid, Map<String, Object> data) throws p {
		String name = string(data.get("name"));
		String avatar = string(data.get("avatar"));
		Map<String, Object> user = InMemoryDatabase.get("users", uid);
		Map<String, Object> userPublic = InMemoryDatabase.get("usersPublic", uid);
		if (user == null || userPublic == null) {
			throw error(FirebaseFunctionsException.Code.NOT_FOUND, "API_USER_NOT_FOUND");
		}
		checkNameAvailable(uid, name);
		user.put("name", name);
		user.put("avatar", avatar);
		InMemoryDatabase.set("users", uid, user);
		userPublic.put("name", name);
		userPublic.put("nameLowercase", name.toLowerCase());
		userPublic.put("avatar", avatar);
		InMemoryDatabase.set("usersPublic", uid, userPublic);
		rebuildLeaderboards();
		return null;
	}

	private static void checkNameAvailable(String uid, String name) throws p {
		for (String id : InMemoryDatabase.find("usersPublic", filter("nameLowercase", e.b.d.z.i0.z.a.EQUAL, name.toLowerCase())).keySet()) {
			if (!id.equals(uid)) {
				throw error(FirebaseFunctionsException.Code.ALREADY_EXISTS, "API_NAME_NOT_AVAILABLE");
			}
		}
	}

	/**
	 * Adds the device's counters (keyed by the fields of the app's Statistics) to users/{uid}.statistics and marks
	 * the transfer of old statistics as done.
	 */
	private static Object enrichStatistics(String uid, Map<String, Object> counters) throws p {
		Map<String, Object> user = InMemoryDatabase.get("users", uid);
		if (user == null) {
			throw error(FirebaseFunctionsException.Code.NOT_FOUND, "API_USER_NOT_FOUND");
		}
		if (Boolean.TRUE.equals(user.get("statisticsEnriched"))) {
			throw error(FirebaseFunctionsException.Code.ALREADY_EXISTS, "API_STATISTICS_ALREADY_ENRICHED");
		}
		Map<String, Object> statistics = statistics(user);
		for (Map.Entry<String, Object> counter : counters.entrySet()) {
			if (!counter.getKey().matches("c(0[1-9]|1[0-2])[cw]|games(Sp|Perfect|MpWon|MpLost|MpDrawn)")) {
				throw error(FirebaseFunctionsException.Code.INVALID_ARGUMENT, "API_INVALID_REQUEST");
			}
			add(statistics, counter.getKey(), number(counter.getValue()));
		}
		user.put("statistics", statistics);
		user.put("statisticsEnriched", true);
		InMemoryDatabase.set("users", uid, user);
		publish(uid);
		rebuildLeaderboards();
		return null;
	}

	/** Sets (a date) or clears (null) dateDeletionRequested in users/{uid}. */
	private static Object setDeletionRequested(String uid, Date date) throws p {
		Map<String, Object> user = InMemoryDatabase.get("users", uid);
		if (user == null) {
			throw error(FirebaseFunctionsException.Code.NOT_FOUND, "API_USER_NOT_FOUND");
		}
		if (date == null) {
			user.remove("dateDeletionRequested");
		} else {
			user.put("dateDeletionRequested", date);
		}
		InMemoryDatabase.set("users", uid, user);
		return null;
	}

	/*
	 * Game requests and games
	 */

	/** Adds gameRequests/{id} from the caller (user1) to the given user (user2); returns the id. */
	private static Object createGameRequest(String uid, String target) throws p {
		checkNoRequest("gameRequests", uid, target, "API_GAME_REQUEST_ALREADY_EXISTS");
		String id = InMemoryDatabase.newId();
		InMemoryDatabase.set("gameRequests", id, request(uid, target));
		return id;
	}

	private static Object declineGameRequest(String uid, String id) throws p {
		Map<String, Object> request = InMemoryDatabase.get("gameRequests", id);
		if (request == null) {
			throw error(FirebaseFunctionsException.Code.NOT_FOUND, "API_GAME_REQUEST_NOT_FOUND");
		}
		checkListed(request, uid);
		InMemoryDatabase.delete("gameRequests", id);
		return null;
	}

	/**
	 * Single player: a new game of the caller. Multiplayer: joins the game with gameId (the joining player's six
	 * questions take rounds 2 and 4, or 1 and 3 for player 1), or makes a game with the sender of gameRequestId (and
	 * deletes the request), or joins the oldest game of another player that waits for a random opponent, or makes a
	 * game that waits for one. Returns the JSON the app reads.
	 */
	private static Object createGame(String uid, Map<String, Object> data) throws p {
		boolean multiplayer = Boolean.TRUE.equals(data.get("multiplayer"));
		int maxQuestionId = number(data.get("maxQuestionId"));
		List<Object> categoryIds = list(data.get("categoryIds"));
		List<Object> questionIds = list(data.get("questionIds"));
		Object gameId = data.get("gameId");
		Object gameRequestId = data.get("gameRequestId");
		Map<String, Object> reply = new LinkedHashMap<>();
		Map<String, Object> opponent = null;
		Map<String, Object> game = null;
		Date now = new Date();
		if (multiplayer && gameId == null && gameRequestId == null) {
			Map.Entry<String, Map<String, Object>> waiting = waitingGame(uid);
			if (waiting != null) {
				gameId = waiting.getKey();
				game = waiting.getValue();
				game.put("player2", newPlayer(uid, new ArrayList<>()));
				list(game.get("userIds")).add(uid);
			}
		}
		if (multiplayer && gameId != null) {
			String id = string(gameId);
			if (game == null) {
				game = InMemoryDatabase.get("games", id);
			}
			if (game == null) {
				throw error(FirebaseFunctionsException.Code.NOT_FOUND, "API_GAME_NOT_FOUND");
			}
			Map<String, Object> self = player(game, uid);
			if (isOver(game)) {
				throw error(FirebaseFunctionsException.Code.FAILED_PRECONDITION, "API_GAME_ALREADY_CLOSED");
			}
			opponent = otherPlayer(game, uid);
			List<Object> ownQuestions = list(game.get("questionIds"));
			List<Object> ownIndexes = list(game.get("questionAnswerIndexes"));
			if (opponent == null || !list(self.get("categoryIds")).isEmpty() || questionIds.size() != 6 || ownQuestions.size() != 6) {
				throw error(FirebaseFunctionsException.Code.INVALID_ARGUMENT, "API_INVALID_REQUEST");
			}
			self.put("categoryIds", categoryIds);
			boolean selfIsPlayer1 = self == game.get("player1");
			List<Object> joiningIndexes = answerIndexes(6);
			game.put("questionIds", interleave(selfIsPlayer1 ? questionIds : ownQuestions, selfIsPlayer1 ? ownQuestions : questionIds));
			game.put("questionAnswerIndexes", interleave(selfIsPlayer1 ? joiningIndexes : ownIndexes, selfIsPlayer1 ? ownIndexes : joiningIndexes));
			game.put("dateLastChanged", now);
			reply.put("gameId", id);
		} else {
			game = new LinkedHashMap<>();
			game.put("multiplayer", multiplayer);
			game.put("maxQuestionId", maxQuestionId);
			game.put("questionIds", questionIds);
			game.put("questionAnswerIndexes", answerIndexes(questionIds.size()));
			game.put("player1", newPlayer(uid, categoryIds));
			List<Object> userIds = new ArrayList<>();
			userIds.add(uid);
			if (multiplayer && gameRequestId != null) {
				String requestId = string(gameRequestId);
				Map<String, Object> request = InMemoryDatabase.get("gameRequests", requestId);
				if (request == null) {
					throw error(FirebaseFunctionsException.Code.NOT_FOUND, "API_GAME_REQUEST_NOT_FOUND");
				}
				if (!uid.equals(userId(request.get("user2")))) {
					throw error(FirebaseFunctionsException.Code.PERMISSION_DENIED, "API_PERMISSION_DENIED");
				}
				String senderId = userId(request.get("user1"));
				opponent = newPlayer(senderId, new ArrayList<>());
				game.put("player2", opponent);
				userIds.add(senderId);
				InMemoryDatabase.delete("gameRequests", requestId);
			}
			game.put("userIds", userIds);
			game.put("dateCreated", now);
			game.put("dateLastChanged", now);
			String id = InMemoryDatabase.newId();
			reply.put("gameId", id);
			gameId = id;
		}
		InMemoryDatabase.set("games", (String) gameId, game);
		if (multiplayer) {
			reply.put("opponentId", opponent == null ? JSONObject.NULL : opponent.get("id"));
			if (opponent != null) {
				List<Object> opponentCategories = list(opponent.get("categoryIds"));
				List<Object> opponentAnswers = list(opponent.get("answers"));
				reply.put("opponentName", opponent.get("name"));
				reply.put("opponentAvatar", opponent.get("avatar"));
				reply.put("joined", !opponentCategories.isEmpty());
				// the opponent has played the first round
				if (opponentCategories.size() == 3 && opponentAnswers.size() >= 3) {
					for (int i = 0; i < 3; i++) {
						reply.put("opponentCategory" + (i + 1), opponentCategories.get(i));
						reply.put("opponentAnswer" + (i + 1), opponentAnswers.get(i));
					}
				}
			}
			reply.put("questionIds", new JSONArray(list(game.get("questionIds"))));
		}
		reply.put("questionAnswerIndexes", new JSONArray(list(game.get("questionAnswerIndexes"))));
		return new JSONObject(reply).toString();
	}

	/**
	 * Adds the answers to the caller's player. updateGame finishes a game once every player answered every question
	 * and then returns the players' rating changes (else null); cancelGame closes it as cancelled by the caller and
	 * returns the rating changes. A decided game is counted for its players (countGame).
	 */
	private static Object updateGame(String uid, Map<String, Object> data, boolean cancel) throws p {
		String id = string(data.get("gameId"));
		List<Object> answers = list(data.get("answers"));
		Map<String, Object> game = InMemoryDatabase.get("games", id);
		if (game == null) {
			throw error(FirebaseFunctionsException.Code.NOT_FOUND, "API_GAME_NOT_FOUND");
		}
		Map<String, Object> self = player(game, uid);
		if (isOver(game)) {
			throw error(FirebaseFunctionsException.Code.FAILED_PRECONDITION, "API_GAME_ALREADY_CLOSED");
		}
		for (Object answer : answers) {
			number(answer);
		}
		List<Object> ownAnswers = list(self.get("answers"));
		ownAnswers.addAll(answers);
		self.put("answers", ownAnswers);
		Date now = new Date();
		game.put("dateLastChanged", now);
		boolean multiplayer = Boolean.TRUE.equals(game.get("multiplayer"));
		Map<String, Object> player1 = map(game.get("player1"));
		Object player2 = game.get("player2");
		boolean decided;
		if (cancel) {
			game.put("dateCancelled", now);
			game.put("cancelledBy", uid);
			decided = true;
		} else {
			int questions = list(game.get("questionIds")).size();
			decided = list(player1.get("answers")).size() >= questions
					&& (!multiplayer || player2 != null && list(map(player2).get("answers")).size() >= questions);
			if (decided) {
				game.put("dateFinished", now);
			}
		}
		if (decided) {
			countGame(game);
		}
		InMemoryDatabase.set("games", id, game);
		if (!multiplayer || !decided) {
			return null;
		}
		Map<String, Object> ratings = new LinkedHashMap<>();
		ratings.put("player1Rating", player1.get("rating"));
		// 0 stands for a missing opponent, whose rating the app then leaves alone
		ratings.put("player2Rating", player2 == null ? 0 : map(player2).get("rating"));
		return new JSONObject(ratings).toString();
	}

	/** Takes the caller out of each finished game's userIds, so the games leave the caller's list. */
	private static Object hideGames(String uid, Map<String, Object> data) throws p {
		Map<String, Map<String, Object>> games = new LinkedHashMap<>();
		for (Object id : list(data.get("gameIds"))) {
			Map<String, Object> game = InMemoryDatabase.get("games", string(id));
			if (game == null) {
				throw error(FirebaseFunctionsException.Code.NOT_FOUND, "API_GAME_NOT_FOUND");
			}
			player(game, uid);
			if (!list(game.get("userIds")).contains(uid)) {
				throw error(FirebaseFunctionsException.Code.ALREADY_EXISTS, "API_GAME_ALREADY_HIDDEN");
			}
			if (!isOver(game)) {
				throw error(FirebaseFunctionsException.Code.FAILED_PRECONDITION, "API_GAME_STILL_OPEN");
			}
			games.put((String) id, game);
		}
		for (Map.Entry<String, Map<String, Object>> entry : games.entrySet()) {
			List<Object> userIds = list(entry.getValue().get("userIds"));
			userIds.remove(uid);
			entry.getValue().put("userIds", userIds);
			InMemoryDatabase.set("games", entry.getKey(), entry.getValue());
		}
		return null;
	}

	/*
	 * Friendships
	 */

	/** Adds friendshipRequests/{id} from the caller (user1) to the given user (user2); returns the id. */
	private static Object createFriendshipRequest(String uid, String target) throws p {
		for (Map<String, Object> friendship : InMemoryDatabase.find("friendships", filter("userIds", e.b.d.z.i0.z.a.ARRAY_CONTAINS, uid)).values()) {
			if (list(friendship.get("userIds")).contains(target)) {
				throw error(FirebaseFunctionsException.Code.ALREADY_EXISTS, "API_FRIENDSHIP_ALREADY_EXISTS");
			}
		}
		checkNoRequest("friendshipRequests", uid, target, "API_FRIENDSHIP_REQUEST_ALREADY_EXISTS");
		String id = InMemoryDatabase.newId();
		InMemoryDatabase.set("friendshipRequests", id, request(uid, target));
		return id;
	}

	/** Turns the request to the caller into friendships/{id} and deletes it; returns the friendship's id. */
	private static Object acceptFriendshipRequest(String uid, String requestId) throws p {
		Map<String, Object> request = InMemoryDatabase.get("friendshipRequests", requestId);
		if (request == null) {
			throw error(FirebaseFunctionsException.Code.NOT_FOUND, "API_FRIENDSHIP_REQUEST_NOT_FOUND");
		}
		if (!uid.equals(userId(request.get("user2")))) {
			throw error(FirebaseFunctionsException.Code.PERMISSION_DENIED, "API_PERMISSION_DENIED");
		}
		Map<String, Object> friendship = new LinkedHashMap<>();
		friendship.put("user1", request.get("user1"));
		friendship.put("user2", request.get("user2"));
		friendship.put("userIds", request.get("userIds"));
		friendship.put("resultsLatest", new ArrayList<>());
		friendship.put("resultsMonthly", new ArrayList<>());
		String id = InMemoryDatabase.newId();
		InMemoryDatabase.delete("friendshipRequests", requestId);
		InMemoryDatabase.set("friendships", id, friendship);
		return id;
	}

	/** Deletes a request the caller sent or received. */
	private static Object declineFriendshipRequest(String uid, String requestId) throws p {
		Map<String, Object> request = InMemoryDatabase.get("friendshipRequests", requestId);
		if (request == null) {
			throw error(FirebaseFunctionsException.Code.NOT_FOUND, "API_FRIENDSHIP_REQUEST_NOT_FOUND");
		}
		checkListed(request, uid);
		InMemoryDatabase.delete("friendshipRequests", requestId);
		return null;
	}

	private static Object deleteFriendship(String uid, String id) throws p {
		Map<String, Object> friendship = InMemoryDatabase.get("friendships", id);
		if (friendship == null) {
			throw error(FirebaseFunctionsException.Code.NOT_FOUND, "API_FRIENDSHIP_NOT_FOUND");
		}
		checkListed(friendship, uid);
		InMemoryDatabase.delete("friendships", id);
		return null;
	}

	/*
	 * Decided games, statistics and leaderboards
	 */

	/**
	 * Counts the decided game for its players. Player 1 scores 1 (won), 0.5 (drawn) or 0 (lost): the player who
	 * gives up loses, else more correct answers win. Multiplayer with two players: Elo (K = RATING_FACTOR) gives
	 * each player's rating change, kept as the game's player rating, and friends get the result in their friendship.
	 */
	private static void countGame(Map<String, Object> game) throws p {
		boolean multiplayer = Boolean.TRUE.equals(game.get("multiplayer"));
		List<Object> questionIds = list(game.get("questionIds"));
		Map<String, Object> player1 = map(game.get("player1"));
		Map<String, Object> player2 = game.get("player2") == null ? null : map(game.get("player2"));
		Object cancelledBy = game.get("cancelledBy");
		double score1 = cancelledBy != null ? (cancelledBy.equals(userId(player1)) ? 0 : 1)
				: player2 == null ? 1 : Integer.compare(correctAnswers(player1), correctAnswers(player2)) / 2.0 + 0.5;
		if (multiplayer && player2 != null) {
			int rating1 = number(InMemoryDatabase.get("users", userId(player1)).get("rating"));
			int rating2 = number(InMemoryDatabase.get("users", userId(player2)).get("rating"));
			int change = (int) Math.round(RATING_FACTOR * (score1 - 1 / (1 + Math.pow(10, (rating2 - rating1) / 400.0))));
			player1.put("rating", change);
			player2.put("rating", -change);
			addFriendshipResult(userId(player1), userId(player2), score1);
		}
		countPlayer(player1, questionIds, multiplayer, score1);
		if (player2 != null) {
			countPlayer(player2, questionIds, multiplayer, 1 - score1);
		}
		rebuildLeaderboards();
	}

	/**
	 * Adds the player's game to users/{uid}: the outcome, a perfect game (every question right), correct and wrong
	 * answers per category, EXPERIENCE_PER_CORRECT_ANSWER for each correct one and the rating change.
	 */
	private static void countPlayer(Map<String, Object> player, List<Object> questionIds, boolean multiplayer, double score) throws p {
		String uid = userId(player);
		Map<String, Object> user = InMemoryDatabase.get("users", uid);
		Map<String, Object> statistics = statistics(user);
		List<Object> answers = list(player.get("answers"));
		for (int i = 0; i < answers.size(); i++) {
			add(statistics, String.format(Locale.ROOT, "c%02d%s", category(questionIds.get(i)), isCorrect(answers.get(i)) ? "c" : "w"), 1);
		}
		add(statistics, !multiplayer ? "gamesSp" : score == 1 ? "gamesMpWon" : score == 0 ? "gamesMpLost" : "gamesMpDrawn", 1);
		int correct = correctAnswers(player);
		if (correct == questionIds.size()) {
			add(statistics, "gamesPerfect", 1);
		}
		user.put("statistics", statistics);
		user.put("experience", number(user.get("experience")) + EXPERIENCE_PER_CORRECT_ANSWER * correct);
		user.put("rating", number(user.get("rating")) + number(player.get("rating")));
		InMemoryDatabase.set("users", uid, user);
		publish(uid);
	}

	/** The answer is the number of the chosen answer; the first (a1) is the correct one, 0 is none in time. */
	private static boolean isCorrect(Object answer) throws p {
		return number(answer) == 1;
	}

	private static int correctAnswers(Map<String, Object> player) throws p {
		int correct = 0;
		for (Object answer : list(player.get("answers"))) {
			correct += isCorrect(answer) ? 1 : 0;
		}
		return correct;
	}

	/**
	 * Sets usersPublic/{uid} from users/{uid}: the rating, the share of multiplayer games won (in %) and the (at most
	 * five) categories with the best share of correct answers.
	 */
	private static void publish(String uid) throws p {
		Map<String, Object> user = InMemoryDatabase.get("users", uid);
		Map<String, Object> statistics = statistics(user);
		int won = counter(statistics, "gamesMpWon");
		int games = won + counter(statistics, "gamesMpLost") + counter(statistics, "gamesMpDrawn");
		Map<Integer, Double> shares = new HashMap<>();
		for (int code = 1; code <= 12; code++) {
			int correct = counter(statistics, String.format(Locale.ROOT, "c%02dc", code));
			if (correct > 0) {
				shares.put(code, correct / (double) (correct + counter(statistics, String.format(Locale.ROOT, "c%02dw", code))));
			}
		}
		List<Integer> bestCategories = new ArrayList<>(shares.keySet());
		bestCategories.sort(Comparator.comparing(shares::get).reversed());
		Map<String, Object> userPublic = InMemoryDatabase.get("usersPublic", uid);
		userPublic.put("rating", user.get("rating"));
		userPublic.put("winRate", games == 0 ? 0.0 : won * 100.0 / games);
		userPublic.put("bestCategories", bestCategories.subList(0, Math.min(5, bestCategories.size())));
		InMemoryDatabase.set("usersPublic", uid, userPublic);
	}

	/**
	 * Adds the game to the two players' friendship, if they are friends, in the month's tally of resultsMonthly. The
	 * tally counts from user2's side (gamesWon: user2 won), as Friendship.getWinCount and getLossCount read it.
	 */
	private static void addFriendshipResult(String uid1, String uid2, double score1) throws p {
		for (Map.Entry<String, Map<String, Object>> entry : InMemoryDatabase.find("friendships", filter("userIds", e.b.d.z.i0.z.a.ARRAY_CONTAINS, uid1)).entrySet()) {
			Map<String, Object> friendship = entry.getValue();
			if (!list(friendship.get("userIds")).contains(uid2)) {
				continue;
			}
			double score = uid1.equals(userId(friendship.get("user2"))) ? score1 : 1 - score1;
			String month = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date());
			List<Object> months = friendship.get("resultsMonthly") == null ? new ArrayList<>() : list(friendship.get("resultsMonthly"));
			Map<String, Object> tally = null;
			for (Object candidate : months) {
				if (month.equals(map(candidate).get("date"))) {
					tally = map(candidate);
				}
			}
			if (tally == null) {
				tally = new LinkedHashMap<>();
				tally.put("date", month);
				months.add(tally);
			}
			add(tally, score == 1 ? "gamesWon" : score == 0 ? "gamesLost" : "gamesDrawn", 1);
			friendship.put("resultsMonthly", months);
			InMemoryDatabase.set("friendships", entry.getKey(), friendship);
		}
	}

	/**
	 * Rebuilds leaderboards/mp (by rating) and leaderboards/c01 ... c12 (by correct answers in the category) from
	 * all players: the best 100, highest score first (equal scores by name), and the number of players.
	 */
	private static void rebuildLeaderboards() throws p {
		Map<String, Map<String, Object>> users = InMemoryDatabase.find("users", filter("id", e.b.d.z.i0.z.a.NOT_EQUAL, ""));
		for (int code = 0; code <= 12; code++) {
			String key = code == 0 ? "mp" : String.format(Locale.ROOT, "c%02d", code);
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> user : users.values()) {
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("id", user.get("id"));
				row.put("name", user.get("name"));
				row.put("avatar", user.get("avatar"));
				row.put("score", code == 0 ? number(user.get("rating")) : counter(statistics(user), key + "c"));
				rows.add(row);
			}
			rows.sort(Comparator.comparing((Map<String, Object> row) -> -(int) row.get("score")).thenComparing(row -> (String) row.get("name")));
			Map<String, Object> leaderboard = new LinkedHashMap<>();
			leaderboard.put("totalUsers", rows.size());
			leaderboard.put("users", rows.subList(0, Math.min(100, rows.size())));
			InMemoryDatabase.set("leaderboards", key, leaderboard);
		}
	}

	/** The oldest open game of another player that still waits for a random opponent, with its id; or null. */
	private static Map.Entry<String, Map<String, Object>> waitingGame(String uid) throws p {
		Map.Entry<String, Map<String, Object>> oldest = null;
		for (Map.Entry<String, Map<String, Object>> entry : InMemoryDatabase.find("games", filter("multiplayer", e.b.d.z.i0.z.a.EQUAL, true)).entrySet()) {
			Map<String, Object> game = entry.getValue();
			if (game.get("player2") == null && !isOver(game) && !uid.equals(userId(game.get("player1")))
					&& (oldest == null || ((Date) game.get("dateCreated")).before((Date) oldest.getValue().get("dateCreated")))) {
				oldest = entry;
			}
		}
		return oldest;
	}

	/** The category code of the question, as the app's question file (assets/questions.csv) gives it. */
	private static int category(Object questionId) throws p {
		if (questionCategories == null) {
			Map<Integer, Integer> categories = new HashMap<>();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(
					ActivityThread.currentApplication().getAssets().open("questions.csv"), StandardCharsets.UTF_8))) {
				// the first line names the columns: q (id); c (category); ...
				reader.readLine();
				String line;
				while ((line = reader.readLine()) != null) {
					String[] fields = line.split(";", 3);
					if (fields.length == 3) {
						categories.put(Integer.parseInt(fields[0]), Integer.parseInt(fields[1]));
					}
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			questionCategories = categories;
		}
		Integer category = questionCategories.get(number(questionId));
		if (category == null) {
			throw error(FirebaseFunctionsException.Code.INVALID_ARGUMENT, "API_INVALID_REQUEST");
		}
		return category;
	}

	/** The user's statistics (users/{uid}.statistics), empty if none are kept yet. */
	private static Map<String, Object> statistics(Map<String, Object> user) throws p {
		return user.get("statistics") == null ? new LinkedHashMap<>() : map(user.get("statistics"));
	}

	private static int counter(Map<String, Object> counters, String key) throws p {
		return counters.get(key) == null ? 0 : number(counters.get(key));
	}

	private static void add(Map<String, Object> counters, String key, int amount) throws p {
		counters.put(key, counter(counters, key) + amount);
	}

	/*
	 * Helpers
	 */

	/** A request document from user1 (sender) to user2 (recipient). */
	private static Map<String, Object> request(String uid, String target) throws p {
		if (uid.equals(target)) {
			throw error(FirebaseFunctionsException.Code.INVALID_ARGUMENT, "API_INVALID_REQUEST");
		}
		Map<String, Object> request = new LinkedHashMap<>();
		request.put("user1", baseUser(uid));
		request.put("user2", baseUser(target));
		List<Object> userIds = new ArrayList<>();
		userIds.add(uid);
		userIds.add(target);
		request.put("userIds", userIds);
		request.put("dateCreated", new Date());
		return request;
	}

	/** Fails if the collection holds a request between the two users, either way. */
	private static void checkNoRequest(String collection, String uid, String target, String code) throws p {
		for (Map<String, Object> request : InMemoryDatabase.find(collection, filter("userIds", e.b.d.z.i0.z.a.ARRAY_CONTAINS, uid)).values()) {
			if (uid.equals(userId(request.get("user1"))) && target.equals(userId(request.get("user2")))) {
				throw error(FirebaseFunctionsException.Code.ALREADY_EXISTS, code);
			}
			if (target.equals(userId(request.get("user1"))) && uid.equals(userId(request.get("user2")))) {
				throw error(FirebaseFunctionsException.Code.ALREADY_EXISTS, code + "_RECEIVED");
			}
		}
	}

	/** id, name and avatar from usersPublic/{uid}. */
	private static Map<String, Object> baseUser(String uid) throws p {
		Map<String, Object> userPublic = InMemoryDatabase.get("usersPublic", uid);
		if (userPublic == null) {
			throw error(FirebaseFunctionsException.Code.NOT_FOUND, "API_USER_NOT_FOUND");
		}
		Map<String, Object> user = new LinkedHashMap<>();
		user.put("id", uid);
		user.put("name", userPublic.get("name"));
		user.put("avatar", userPublic.get("avatar"));
		return user;
	}

	private static Map<String, Object> newPlayer(String uid, List<Object> categoryIds) throws p {
		Map<String, Object> player = baseUser(uid);
		player.put("categoryIds", categoryIds);
		player.put("answers", new ArrayList<>());
		// the game's change of the player's rating, set when the game is decided
		player.put("rating", 0);
		return player;
	}

	/** The caller's player in the game (the map held by the game), or a failure if the caller does not play it. */
	private static Map<String, Object> player(Map<String, Object> game, String uid) throws p {
		for (String key : new String[] { "player1", "player2" }) {
			Object player = game.get(key);
			if (player != null && uid.equals(userId(player))) {
				return map(player);
			}
		}
		throw error(FirebaseFunctionsException.Code.PERMISSION_DENIED, "API_PERMISSION_DENIED");
	}

	private static Map<String, Object> otherPlayer(Map<String, Object> game, String uid) throws p {
		for (String key : new String[] { "player1", "player2" }) {
			Object player = game.get(key);
			if (player != null && !uid.equals(userId(player))) {
				return map(player);
			}
		}
		return null;
	}

	private static boolean isOver(Map<String, Object> game) {
		return game.get("dateFinished") != null || game.get("dateCancelled") != null || game.get("dateTimedOut") != null;
	}

	private static void checkListed(Map<String, Object> document, String uid) throws p {
		if (!list(document.get("userIds")).contains(uid)) {
			throw error(FirebaseFunctionsException.Code.PERMISSION_DENIED, "API_PERMISSION_DENIED");
		}
	}

	/** Player 1's questions 1-3, player 2's 1-3, player 1's 4-6, player 2's 4-6. */
	private static List<Object> interleave(List<Object> player1, List<Object> player2) {
		List<Object> rounds = new ArrayList<>();
		rounds.addAll(player1.subList(0, 3));
		rounds.addAll(player2.subList(0, 3));
		rounds.addAll(player1.subList(3, 6));
		rounds.addAll(player2.subList(3, 6));
		return rounds;
	}

	/**
	 * For each question, the order of its answers, the same for both players: four digits naming
	 * the answer (1 = the correct a1 ... 4) shown in slots 1 to 4, e.g. 3142.
	 */
	private static List<Object> answerIndexes(int count) {
		List<Object> indexes = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			List<Integer> order = new ArrayList<>(List.of(1, 2, 3, 4));
			Collections.shuffle(order, random);
			indexes.add(order.get(0) * 1000 + order.get(1) * 100 + order.get(2) * 10 + order.get(3));
		}
		return indexes;
	}

	private static String userId(Object user) throws p {
		return string(map(user).get("id"));
	}

	private static e.b.d.z.i0.z filter(String field, e.b.d.z.i0.z.a operator, Object value) {
		return new e.b.d.z.i0.z(Collections.singletonList(field), operator, value);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> map(Object value) throws p {
		if (value instanceof Map) {
			return (Map<String, Object>) value;
		}
		throw error(FirebaseFunctionsException.Code.INVALID_ARGUMENT, "API_INVALID_REQUEST");
	}

	@SuppressWarnings("unchecked")
	private static List<Object> list(Object value) throws p {
		if (value instanceof List) {
			return (List<Object>) value;
		}
		throw error(FirebaseFunctionsException.Code.INVALID_ARGUMENT, "API_INVALID_REQUEST");
	}

	private static String string(Object value) throws p {
		if (value instanceof String && !((String) value).trim().isEmpty()) {
			return (String) value;
		}
		throw error(FirebaseFunctionsException.Code.INVALID_ARGUMENT, "API_INVALID_REQUEST");
	}

	private static int number(Object value) throws p {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		throw error(FirebaseFunctionsException.Code.INVALID_ARGUMENT, "API_INVALID_REQUEST");
	}

	private static p error(FirebaseFunctionsException.Code code, String message) {
		return new p(code, message);
	}
}
