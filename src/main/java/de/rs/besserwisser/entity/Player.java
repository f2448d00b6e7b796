/*
 * Holds one quiz participant's state: category codes, answers in question order and a rating, with
 * identity copied from a User. Answer i is matched against question i of a Game to count correct
 * answers, and the answer count sets the current question number.
 */
package de.rs.besserwisser.entity;

import androidx.annotation.Keep;

import app.game.model.Category;

import e.b.d.z.u;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@u
public class Player extends BaseUser implements Serializable {

    @Keep
    private List<Integer> categoryIds = new ArrayList<>();
    @Keep
    private List<Integer> answers = new ArrayList<>();
    @Keep
    private int rating;

    @SuppressWarnings("unused")
    public Player() {
    }

    /**
     * Copies only id, name and avatar; both lists start empty and rating at zero.
     */
    public Player(User user) {
        this.id = user.getId();
        this.name = user.getName();
        this.avatar = user.getAvatar();
    }

    public int countMatchingAnswers(final Game game) {
        int matchingAnswers = 0, index = 0;
        for (int answer : answers) {
            if (answer == game.questions.get(index).getCorrectAnswer()) {
                matchingAnswers++;
            }
            index++;
        }
        return matchingAnswers;
    }

    public final int countMatchingAnswersUpTo(final Game game, final int endAt) {
        int matchingAnswers = 0, index = 0, currentQuestion = 1;
        for (int answer : answers) {
            // currentQuestion is 1-based: with endAt 2, answers [2, 1, 3] and correct answers [2,
            // 0, 3], only the first two are checked, giving 1; endAt 0 or below gives 0.
            if (currentQuestion++ > endAt) {
                // Only answers up to endAt are counted
                break;
            }
            if (answer == game.questions.get(index).getCorrectAnswer()) {
                matchingAnswers++;
            }
            index++;
        }
        return matchingAnswers;
    }

    public List<Category> getCategories() {
        List<Category> categories = new ArrayList<>();
        for (int id : categoryIds) {
            categories.add(Category.fromCode(id));
        }
        return categories;
    }

    /**
     * No answers gives 1, eleven gives 12, and twelve still gives 12.
     */
    public int getCurrentQuestionNumber() {
        return Math.min(answers.size() + 1, 12);
    }

    /**
     * Keeps the given list itself, so the caller's later changes show through getAnswers.
     */
    public void setAnswers(List<Integer> answers) {
        this.answers = answers;
    }

    /**
     * Stores a fresh list of codes, detached from the argument.
     */
    public void setCategories(List<Category> categories) {
        List<Integer> codes = new ArrayList<>();
        for (Category category : categories) {
            codes.add(category.code);
        }
        categoryIds = codes;
    }

    @Keep
    public List<Integer> getAnswers() {
        return answers;
    }

    @Keep
    public List<Integer> getCategoryIds() {
        return categoryIds;
    }

    @Keep
    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
