/*
 * Keeps the activity's game maps in step with a Firestore query on games. Each document change
 * becomes a Game, keyed by its document id, with the activity's user as viewer. On ADDED and
 * MODIFIED, a game whose maxQuestionId is above 3830 is flagged as pending decision; any other
 * game has its questions loaded and its answers submitted. Then putGame stores the game and it is
 * sorted into closedGames, yourTurnGames or opponentTurnGames. REMOVED drops the game from every
 * map, and each dirty flag marks a bucket whose contents changed.
 */
package app.game.callbacks;

import androidx.annotation.Nullable;

import app.main.common.AppUtils;

import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import de.rs.besserwisser.activity.game.GameOverviewActivity;
import de.rs.besserwisser.entity.Game;

public final class GameOverviewGamesListener implements com.google.firebase.firestore.EventListener<QuerySnapshot> {
    public final GameOverviewActivity activity;

    public GameOverviewGamesListener (GameOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent (@Nullable QuerySnapshot value,
                               @Nullable FirebaseFirestoreException error) {
        // Only a non-null snapshot with a null error is processed. Every other case, including
        // both values being null, goes to the error branch.
        if (value != null && error == null) {
            // On the first snapshot every matching document arrives as ADDED, and later snapshots
            // carry only the changes.
            for (DocumentChange change : value.getDocumentChanges()) {
                QueryDocumentSnapshot document = change.getDocument();
                Game game = document.toObject(Game.class);
                String gameKey = document.getId();
                game.gameKey = gameKey;
                // The viewer is set before isAnswerable is consulted below.
                game.setViewerId(activity.user);

                switch (change.getType()) {
                    case ADDED:
                        // games with questions unknown to this version are only flagged
                        if (game.getMaxQuestionId() > 3830) {
                            // Flagged games are still registered and bucketed below. Only loadQuestions
                            // and submitAnswers are skipped. The 3830 limit matches the maxQuestionId
                            // sent when creating multiplayer games.
                            game.isPendingDecision = true;
                        } else {
                            activity.loadQuestions(game, activity.questionDao);
                            activity.submitAnswers(game, true);
                        }
                        activity.putGame(game);
                        // isOver is checked before isAnswerable, so a finished game goes to
                        // closedGames even if it would still count as answerable. An added game is
                        // put into one bucket without being removed from the others.
                        if (game.isOver()) {
                            activity.closedGames.put(gameKey, game);
                            activity.closedDirty = true;
                        } else if (game.isAnswerable()) {
                            activity.yourTurnGames.put(gameKey, game);
                            activity.yourTurnDirty = true;
                        } else {
                            activity.opponentTurnGames.put(gameKey, game);
                            activity.opponentTurnDirty = true;
                        }
                        break;
                    case MODIFIED:
                        if (game.getMaxQuestionId() > 3830) {
                            game.isPendingDecision = true;
                        } else {
                            activity.loadQuestions(game, activity.questionDao);
                            activity.submitAnswers(game, true);
                        }
                        activity.putGame(game);
                        // A modified game may have changed bucket, so it is first removed from the
                        // other maps. A flag is set only when remove actually found the key.
                        // closedGames is never emptied in the other branches, so a finished game
                        // is treated as staying finished.
                        if (game.isOver()) {
                            // Example: a game that moves from the opponent's turn to over is found
                            // in opponentTurnGames, so opponentTurnDirty is set. The remove on
                            // yourTurnGames returns null, so yourTurnDirty stays as it was. The
                            // game then goes into closedGames.
                            if (activity.yourTurnGames.remove(gameKey) != null) {
                                activity.yourTurnDirty = true;
                            }
                            if (activity.opponentTurnGames.remove(gameKey) != null) {
                                activity.opponentTurnDirty = true;
                            }
                            activity.closedGames.put(gameKey, game);
                            activity.closedDirty = true;
                        } else if (game.isAnswerable()) {
                            if (activity.opponentTurnGames.remove(gameKey) != null) {
                                activity.opponentTurnDirty = true;
                            }
                            activity.yourTurnGames.put(gameKey, game);
                            activity.yourTurnDirty = true;
                        } else {
                            if (activity.yourTurnGames.remove(gameKey) != null) {
                                activity.yourTurnDirty = true;
                            }
                            activity.opponentTurnGames.put(gameKey, game);
                            activity.opponentTurnDirty = true;
                        }
                        break;
                    case REMOVED:
                        // game.gameKey equals gameKey, which was set from the document id above.
                        // The game's answers are removed with it, and each bucket's flag is set
                        // only if that bucket held the key.
                        activity.getGames().remove(game.gameKey);
                        activity.removeGameAnswers(game);
                        if (activity.yourTurnGames.remove(gameKey) != null) {
                            activity.yourTurnDirty = true;
                        }
                        if (activity.opponentTurnGames.remove(gameKey) != null) {
                            activity.opponentTurnDirty = true;
                        }
                        if (activity.closedGames.remove(gameKey) != null) {
                            activity.closedDirty = true;
                        }
                        break;
                }
            }
        } else {
            // The error can be null here when both arguments are null. It is logged and shown with
            // a false flag.
            AppUtils.logError(error);
            activity.showFirestoreError(error, false);
        }
    }
}
