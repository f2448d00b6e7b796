/*
 * Builds a new single-player game for the current user with the selected categories and fills it
 * with random questions from the question store. It then passes the game data as createGame
 * through activity.functions and attaches a success callback and a failure callback to the
 * returned task.
 */
package app.game.callbacks;

import app.core.ui.task.Action;
import app.game.model.Category;
import app.game.model.Question;

import de.rs.besserwisser.activity.game.CreateSingleplayerActivity;
import de.rs.besserwisser.entity.Game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateGameAction implements Action {
    public final CreateSingleplayerActivity activity;

    public CreateGameAction(CreateSingleplayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        final Game game = new Game(false, 3830);
        game.setViewerId(activity.user);
        game.setPlayer1(activity.user);
        game.getSelf().setCategories(activity.selectedCategories);
        ArrayList<Question> questions;
        // Holding the question DAO's lock keeps the category list build and the question fill
        // together, while other code that synchronizes on the same DAO waits.
        synchronized (activity.questionDao) {
            StringBuilder categoryIdsSb = new StringBuilder();
            List<Category> categories = game.getSelf().getCategories();
            // no selection means all categories
            if (categories.isEmpty()) {
                Collections.addAll(categories, Category.values());
            }
            for (Category category : categories) {
                if (categoryIdsSb.length() > 0) {
                    categoryIdsSb.append(",");
                }
                // Codes are joined with commas, e.g. categories with codes 2 and 5 give "2,5"; the
                // first code gets no leading comma because the builder is still empty.
                categoryIdsSb.append(category.code);
            }
            String categoryIds = categoryIdsSb.toString();
            questions = new ArrayList<>();
            activity.questionDao.fillRandomQuestions(questions, "", categoryIds);
        }
        game.setQuestions(questions);
        // call function to create game
        Map<String, Object> data = new HashMap<>();
        // All values are read from the game after setQuestions, so the question ids sent are those
        // of the questions just chosen.
        data.put("multiplayer", false);
        data.put("maxQuestionId", game.getMaxQuestionId());
        data.put("categoryIds", game.getSelf().getCategoryIds());
        data.put("questionIds", game.getQuestionIds());
        e.b.b.b.n.i_2 task = activity.functions.a("createGame", data, new e.b.d.a0.r());
        task.f(activity, new CreateSingleplayerGameCallback(this, game));
        task.d(activity, new CreateSingleplayerFailureCallback(this));
        activity.clearAnalyticsProperty("create_game");
    }

    @Override
    public void onComplete() {}
}
