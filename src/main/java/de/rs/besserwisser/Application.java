/*
 * Application subclass holding shared in-memory stores: String-keyed concurrent maps for
 * friendship requests, friendships, game requests, games, users and leaderboards, a set of user
 * names, and the time of the last update.
 */
package de.rs.besserwisser;

import de.rs.besserwisser.entity.Friendship;
import de.rs.besserwisser.entity.FriendshipRequest;
import de.rs.besserwisser.entity.Game;
import de.rs.besserwisser.entity.GameRequest;
import de.rs.besserwisser.entity.Leaderboard;
import de.rs.besserwisser.entity.User;

import app.main.common.App;

import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Application extends App {

    public final Map<String, FriendshipRequest> friendshipRequests = new ConcurrentHashMap<>();
    public final Map<String, Friendship> friendships = new ConcurrentHashMap<>();
    public final Map<String, GameRequest> gameRequests = new ConcurrentHashMap<>();
    public final Map<String, Game> games = new ConcurrentHashMap<>();
    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, Leaderboard> leaderboards = new ConcurrentHashMap<>();
    /**
     * A plain HashSet, unlike the maps above, so concurrent writers must synchronize externally.
     */
    public final Set<String> userNames = new HashSet<>();

    /**
     * Starts at epoch time 0, so any real timestamp compares as later.
     */
    public Date lastUpdate = new Date(0);
}
