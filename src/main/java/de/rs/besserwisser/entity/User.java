/*
 * Holds a user's full profile: identity from BaseUser, rating, experience, win rate, best category
 * codes, recent and monthly game results, a Statistics record and an optional deletion request
 * date. It can be built from a UserPublic, which fills only the public fields and leaves
 * experience, results and statistics at their defaults.
 */
package de.rs.besserwisser.entity;

import androidx.annotation.Keep;

import e.b.d.z.u;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@u
public class User extends BaseUser implements Serializable {

    public List<Integer> bestCategoryIds = new ArrayList<>();
    /**
     * The two result lists and the statistics object are final and created here, so their getters
     * never return null and callers change them in place.
     */
    @Keep
    private final List<UserGameResult> resultsLatest = new ArrayList<>();
    @Keep
    private final List<UserGameResultForMonth> resultsMonthly = new ArrayList<>();
    @Keep
    private final Statistics statistics = new Statistics();
    @Keep
    private int experience;
    @Keep
    private int rating;
    @Keep
    private boolean statisticsEnriched;
    public float winRate;

    @Keep
    private Date dateDeletionRequested;

    public User(UserPublic other) {
        this.id = other.getId();
        this.name = other.getName();
        this.avatar = other.getAvatar();
        this.winRate = other.getWinRate();
        this.rating = other.getRating();
        // Shares the same list object with the source, so changes through either are seen by both.
        this.bestCategoryIds = other.getBestCategories();
    }

    @SuppressWarnings("unused")
    public User() {
    }

    /**
     * Passing null to setDateDeletionRequested clears the request.
     */
    public boolean isDeletionRequested() {
        return dateDeletionRequested != null;
    }

    public void setDateDeletionRequested(Date dateDeletionRequested) {
        this.dateDeletionRequested = dateDeletionRequested;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setStatisticsEnriched(boolean statisticsEnriched) {
        this.statisticsEnriched = statisticsEnriched;
    }

    @Keep
    public Date getDateDeletionRequested() {
        return dateDeletionRequested;
    }

    @Keep
    public int getExperience() {
        return experience;
    }

    @Keep
    public int getRating() {
        return rating;
    }

    @Keep
    public List<UserGameResult> getResultsLatest() {
        return resultsLatest;
    }

    @Keep
    public List<UserGameResultForMonth> getResultsMonthly() {
        return resultsMonthly;
    }

    @Keep
    public Statistics getStatistics() {
        return statistics;
    }

    @Keep
    public boolean isStatisticsEnriched() {
        return statisticsEnriched;
    }
}
