/*
 * Public view of another user: BaseUser identity plus rating, win rate and best category codes,
 * read only through getters and used as the source for the User(UserPublic) constructor.
 */
package de.rs.besserwisser.entity;

import androidx.annotation.Keep;

import e.b.d.z.u;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@u
public class UserPublic extends BaseUser implements Serializable {

    @Keep
    private int rating;
    @Keep
    private float winRate;
    @Keep
    private List<Integer> bestCategories = new ArrayList<>();

    @SuppressWarnings("unused")
    public UserPublic() {
    }

    /**
     * Returns the live list, which that constructor then shares.
     */
    @Keep
    public List<Integer> getBestCategories() {
        return bestCategories;
    }

    @Keep
    public int getRating() {
        return rating;
    }

    @Keep
    public float getWinRate() {
        return winRate;
    }
}
