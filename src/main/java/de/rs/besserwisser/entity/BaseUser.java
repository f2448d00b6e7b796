/*
 * Holds a user's id, name and avatar code, which the leaderboard, friendship and request classes
 * read through its getters. Avatar codes look like M05 or F12, as the profile screen parses them.
 * The Player constructor copies all three values, while the empty one leaves them null.
 */
package de.rs.besserwisser.entity;

import androidx.annotation.Keep;

import e.b.d.z.u;

import java.io.Serializable;

@u
public class BaseUser implements Serializable {

    @Keep
    public String id;

    @Keep
    public String name;

    @Keep
    public String avatar;

    @Keep
    public String getAvatar() {
        return avatar;
    }

    @Keep
    public String getId() {
        return id;
    }

    @Keep
    public String getName() {
        return name;
    }

    @SuppressWarnings("unused")
    public BaseUser() {
    }

    @SuppressWarnings("unused")
    public BaseUser(Player player) {
        this.id = player.getId();
        this.name = player.getName();
        this.avatar = player.getAvatar();
    }
}
