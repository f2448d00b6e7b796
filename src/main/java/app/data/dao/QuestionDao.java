/*
 * Builds the qs table from the bundled CSV the first time the database opens, then serves random
 * questions from it. Selection goes through pickQuestions, which prefers questions with the lowest
 * play count p, and countPlayed raises that count. readQuestion turns a row into a Question whose
 * answers start in their stored order. applyAnswers then rearranges them into the order a game
 * recorded. getInstance shares one helper per application context.
 */
package app.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.game.model.Answer;
import app.game.model.Category;
import app.game.model.Question;

import de.rs.besserwisser.entity.Game;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The question database. Table qs holds the id q, the category code c (1 to 12), the question t,
 * the answers a1 to a4 (a1 is the correct one), the optional source w ("WP:" Wikipedia title,
 * "WT:" Wiktionary word, any other text a URL, NULL none) and p, how often the question was
 * played here. The questions ship as the asset questions.csv (a header line, then one question a
 * line, fields separated by ";", an empty w is NULL) and are loaded when the database is created;
 * a new version number loads them again.
 */
public class QuestionDao extends SQLiteOpenHelper {
    /**
     * These are the columns readQuestion needs. p is left out because it only steers the ordering.
     */
    private static final String[] COLUMNS = new String[] { "q", "c", "t", "a1", "a2", "a3", "a4", "w" };

    private static QuestionDao instance;

    private final Context context;

    private QuestionDao(Context context) {
        super(context, "questions.db", null, 1);
        this.context = context;
    }

    /**
     * One instance per application.
     */
    public static synchronized QuestionDao getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        // A call with a different application context replaces the shared helper.
        if (instance == null || instance.context != applicationContext) {
            instance = new QuestionDao(applicationContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE qs (q INTEGER PRIMARY KEY, c INTEGER NOT NULL, t TEXT NOT NULL, "
                + "a1 TEXT NOT NULL, a2 TEXT NOT NULL, a3 TEXT NOT NULL, a4 TEXT NOT NULL, w TEXT, "
                + "p INTEGER NOT NULL DEFAULT 0)");
        // A missing asset, a non-numeric id or category code, a line with fewer than eight fields,
        // or a repeated id rejected by insertOrThrow all throw out of onCreate.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("questions.csv"), StandardCharsets.UTF_8))) {
            // the first line names the columns
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                // The limit -1 keeps trailing empty fields. A line ending in ";" therefore still
                // has fields[7] as an empty string instead of being one field short.
                String[] fields = line.split(";", -1);
                ContentValues values = new ContentValues();
                values.put("q", Integer.parseInt(fields[0]));
                values.put("c", Integer.parseInt(fields[1]));
                values.put("t", fields[2]);
                values.put("a1", fields[3]);
                values.put("a2", fields[4]);
                values.put("a3", fields[5]);
                values.put("a4", fields[6]);
                // An empty source is stored as NULL, which reaches readQuestion as a null source.
                values.put("w", fields[7].isEmpty() ? null : fields[7]);
                database.insertOrThrow("qs", null, values);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Dropping the table also resets every play count p to 0, because the rows are loaded
        // fresh from the asset.
        database.execSQL("DROP TABLE IF EXISTS qs");
        onCreate(database);
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /**
     * Reads a row with the columns q, c, t, a1 to a4 and w; q is the question's id. Answer n gets
     * index n and, until applyAnswers sets the game's order, slot n; selected marks the correct one,
     * a1.
     */
    public Question readQuestion(Cursor cursor) {
        Question question = new Question();
        // getColumnIndexOrThrow throws if the cursor lacks a column, so any query feeding this
        // method must select at least the columns in COLUMNS.
        question.id = cursor.getInt(cursor.getColumnIndexOrThrow("q"));
        question.category = Category.fromCode(cursor.getInt(cursor.getColumnIndexOrThrow("c")));
        question.text = cursor.getString(cursor.getColumnIndexOrThrow("t"));
        question.firstAnswer = readAnswer(cursor, 1);
        question.secondAnswer = readAnswer(cursor, 2);
        question.thirdAnswer = readAnswer(cursor, 3);
        question.fourthAnswer = readAnswer(cursor, 4);
        question.source = cursor.getString(cursor.getColumnIndexOrThrow("w"));
        return question;
    }

    private static Answer readAnswer(Cursor cursor, int index) {
        Answer answer = new Answer(cursor.getString(cursor.getColumnIndexOrThrow("a" + index)), index);
        answer.slot = index;
        // The correct answer is always a1 in the table, so only index 1 is marked.
        answer.selected = index == 1;
        return answer;
    }

    /**
     * Returns the rows in the order of questionIds; ids without a row are left out. Entry i of
     * questionAnswerIndexes gives the answer order of question i: its four digits name the answer
     * (1 = a1 ... 4 = a4) shown in slots 1 to 4, so 3142 shows a3, a1, a4, a2. Without an entry
     * the order stays 1234.
     */
    public List<Question> applyAnswers(List<Question> rows, List<Integer> questionIds, List<Integer> questionAnswerIndexes) {
        // If rows holds the same id twice, the last row wins.
        Map<Integer, Question> questionsById = new HashMap<>();
        for (Question question : rows) {
            questionsById.put(question.id, question);
        }
        List<Question> questions = new ArrayList<>();
        // i counts positions in questionIds, skipped ids included, so a missing row does not shift
        // the order used for later questions.
        for (int i = 0; i < questionIds.size(); i++) {
            Question question = questionsById.get(questionIds.get(i));
            if (question == null) {
                continue;
            }
            Answer[] answers = new Answer[] { question.firstAnswer, question.secondAnswer, question.thirdAnswer, question.fourthAnswer };
            int order = i < questionAnswerIndexes.size() ? questionAnswerIndexes.get(i) : 1234;
            // Digits are read from the right. For 3142, the digit 2 gives a2 slot 4, then 4 gives
            // a4 slot 3, 1 gives a1 slot 2, and 3 gives a3 slot 1. Each digit must be 1 to 4, or
            // the index falls outside the array.
            for (int slot = 4; slot >= 1; slot--) {
                answers[order % 10 - 1].slot = slot;
                order /= 10;
            }
            // The Question objects from rows are changed in place and returned.
            questions.add(question);
        }
        return questions;
    }

    /**
     * Adds 12 random questions from the comma-separated category codes, leaving out the
     * comma-separated question ids in excludedIds ("" for none).
     */
    public void fillRandomQuestions(ArrayList<Question> questions, String excludedIds, String categoryIds) {
        // Fewer than 12 are added when the categories hold fewer questions that are not excluded.
        questions.addAll(pickQuestions(categoryIds, excludedIds, 12));
    }

    /**
     * Two random questions of the viewer's category in the given slot (0 to 2) that the game does
     * not hold yet.
     */
    public List<Question> getQuestionsForRound(Game game, int slot) {
        // slot indexes the viewer's category list, so it must be within that list's size.
        Category category = game.getSelf().getCategories().get(slot);
        StringBuilder excludedIds = new StringBuilder();
        // Builds the exclusion list: ids 4 and 17 give "4,17". A game without questions gives an
        // empty string and therefore no exclusion.
        for (int questionId : game.getQuestionIds()) {
            if (excludedIds.length() > 0) {
                excludedIds.append(",");
            }
            excludedIds.append(questionId);
        }
        // Only one category code is passed, so the IN list gets a single placeholder.
        return pickQuestions(String.valueOf(category.code), excludedIds.toString(), 2);
    }

    /**
     * Counts the question as played once more, so the random picks take less played questions
     * first.
     */
    public void countPlayed(int questionId) {
        // The id is bound as an argument; an id without a row changes nothing.
        getDatabase().execSQL("UPDATE qs SET p = p + 1 WHERE q = ?", new Object[] { questionId });
    }

    // least played first, at random among equals
    private List<Question> pickQuestions(String categoryIds, String excludedIds, int count) {
        List<String> arguments = new ArrayList<>();
        // Category values go into arguments before the excluded ids, matching the order of their
        // placeholders in where.
        String where = "c IN(" + placeholders(categoryIds, arguments) + ")";
        if (!excludedIds.isEmpty()) {
            where += " AND q NOT IN(" + placeholders(excludedIds, arguments) + ")";
        }
        List<Question> questions = new ArrayList<>();
        try (Cursor cursor = getDatabase().query("qs", COLUMNS, where, arguments.toArray(new String[0]),
                null, null, "p, RANDOM()", String.valueOf(count))) {
            while (cursor.moveToNext()) {
                questions.add(readQuestion(cursor));
            }
        }
        return questions;
    }

    // one "?" for each comma-separated value, whose value goes to arguments
    private static String placeholders(String values, List<String> arguments) {
        StringBuilder placeholders = new StringBuilder();
        // Each value is trimmed, so "3, 5" gives "?,?" with the arguments "3" and "5". An empty
        // string still yields one placeholder, which is why pickQuestions skips the exclusion
        // clause when excludedIds is empty.
        for (String value : values.split(",")) {
            if (placeholders.length() > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
            arguments.add(value.trim());
        }
        return placeholders.toString();
    }
}
