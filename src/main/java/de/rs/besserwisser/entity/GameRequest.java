/*
 * Holds an invitation to a game between user1 and user2, with its key and creation date; after
 * setViewerId, getOpponent returns whichever user the viewer is not. It defines no equals or
 * hashCode, so instances compare by identity.
 */
package de.rs.besserwisser.entity;

import androidx.annotation.Keep;

import e.b.d.z.u;

import java.io.Serializable;
import java.util.Date;

@u
public class GameRequest implements Serializable {

    public String requestKey;

    @Keep
    private Date dateCreated;

    @Keep
    private BaseUser user1;

    @Keep
    private BaseUser user2;

    public String viewerId;

    public BaseUser getOpponent() {
        return isViewerUser1() ? this.user2 : this.user1;
    }

    public boolean isViewerUser1() {
        // Throws if viewerId or user1 is unset; a viewer id matching neither user still yields
        // user1 as opponent.
        return viewerId.equals(user1.getId());
    }

    public void setViewerId(BaseUser viewer) {
        this.viewerId = viewer.getId();
    }

    @Keep
    public Date getDateCreated() {
        return dateCreated;
    }

    @Keep
    public BaseUser getUser1() {
        return user1;
    }

    @Keep
    public BaseUser getUser2() {
        return user2;
    }

    public void setUser1(BaseUser user1) {
        this.user1 = user1;
    }

    public void setUser2(BaseUser user2) {
        this.user2 = user2;
    }
}
