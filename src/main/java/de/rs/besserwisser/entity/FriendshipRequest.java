/*
 * Holds a pending friendship request between user1 and user2, with its key and creation date.
 * Equality and hash use only requestKey, so two requests with the same key match in sets even if
 * their users differ. The id set through setViewerId picks which user getOpponent returns.
 */
package de.rs.besserwisser.entity;

import androidx.annotation.Keep;

import e.b.d.z.u;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

@u
public class FriendshipRequest implements Serializable {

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
        // Throws if viewerId or user1 is unset; a viewer id matching neither user still gets user1
        // as opponent.
        return viewerId.equals(user1.getId());
    }

    public void setViewerId(BaseUser viewer) {
        this.viewerId = viewer.getId();
    }

    public void setUser1(BaseUser user1) {
        this.user1 = user1;
    }

    public void setUser2(BaseUser user2) {
        this.user2 = user2;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FriendshipRequest that = (FriendshipRequest) o;
        return Objects.equals(requestKey, that.requestKey);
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

    @Override
    public int hashCode() {
        return Objects.hash(requestKey);
    }
}
