/*
 * Stores answers for games in a local SQLite table and reads them back in the order in which the
 * game lists its questions. getInstance hands out one shared helper, and each query opens the
 * database on demand through SQLiteOpenHelper.
 */
package app.data.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.rs.besserwisser.entity.Game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The answers played here and not yet sent: table gu holds the game key g, the question id q and
 * the answer index a (0 for none, else 1 to 4), one row per game and question.
 */
public class GameIndexDao extends SQLiteOpenHelper {
    private static GameIndexDao instance;

    private final Context context;

    private GameIndexDao(Context context) {
        super(context, "answers.db", null, 1);
        this.context = context;
    }

    /**
     * One instance per application.
     */
    public static synchronized GameIndexDao getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        // A different application context replaces the shared helper rather than reusing one tied
        // to another context.
        if (instance == null || instance.context != applicationContext) {
            instance = new GameIndexDao(applicationContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // The key (g, q) allows only one answer per question of a game.
        database.execSQL("CREATE TABLE gu (g TEXT NOT NULL, q INTEGER NOT NULL, a INTEGER NOT NULL, PRIMARY KEY (g, q))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    /**
     * The stored answers of the game, in the order of its questions.
     */
    public List<Integer> getAnswersForGame(Game game) {
        // Rows are gathered by question id first, because the query does not fix their order.
        Map<Integer, Integer> answersByQuestion = new HashMap<>();
        try (Cursor cursor = getReadableDatabase().query("gu", new String[] { "q", "a" }, "g = ?",
                new String[] { game.gameKey }, null, null, null)) {
            while (cursor.moveToNext()) {
                answersByQuestion.put(cursor.getInt(0), cursor.getInt(1));
            }
        }
        List<Integer> answers = new ArrayList<>();
        // Questions without a stored answer are skipped, so the list can be shorter and later
        // answers move up. For questions 5, 9 and 7 with answers stored only for 5 and 7, the
        // result is [answer of 5, answer of 7].
        for (int questionId : game.getQuestionIds()) {
            Integer answer = answersByQuestion.get(questionId);
            if (answer != null) {
                answers.add(answer);
            }
        }
        return answers;
    }

    public void deleteByGame(String gameKey) {
        // Removes every stored answer of that game; an unknown key deletes nothing.
        getWritableDatabase().delete("gu", "g = ?", new String[] { gameKey });
    }
}
