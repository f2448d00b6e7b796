/*
 * Searches for players from the friendships screen and the create-game screen and checks what the
 * popup shows for each result. An empty name fails the input check, an unknown name shows the
 * no-result label, and a found player gets a status text and enabled state that depend on whether
 * it is the searcher, someone already asked, or a player to challenge.
 */
package de.rs.besserwisser.view;

import static de.rs.besserwisser.activity.game.GameSteps.click;
import static de.rs.besserwisser.activity.game.GameSteps.message;
import static de.rs.besserwisser.activity.game.GameSteps.openFriendships;
import static de.rs.besserwisser.activity.game.GameSteps.search;
import static de.rs.besserwisser.activity.game.GameSteps.start;
import static de.rs.besserwisser.activity.game.GameSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import de.rs.besserwisser.Players;
import de.rs.besserwisser.activity.game.CreateOverviewActivity;
import de.rs.besserwisser.activity.game.FriendshipsActivity;
import de.rs.besserwisser.activity.game.GameSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchUserPopupTest {

    @Before
    public void setUp() {
        GameSteps.reset();
    }

    @Test
    public void checksTheNameAndFindsNoOne() {
        Players.register("Anna1");
        FriendshipsActivity activity = openFriendships();
        SearchUserPopup popup = activity.searchUserPopup;

        search(activity, "");
        assertEquals("Bitte überprüfe deine Eingaben.", message(activity));
        click(activity.messageCloseButton);
        // No search ran after the failed check, so the no-result label stays hidden.
        assertEquals(View.GONE, popup.noResultLabel.getVisibility());

        search(activity, "Bernd2");
        assertEquals(View.VISIBLE, popup.noResultLabel.getVisibility());
        assertEquals(View.GONE, popup.userContainer.getVisibility());
    }

    @Test
    public void showsWhatCanBeDoneWithTheFoundPlayerInEachMode() {
        Players.register("Anna1");
        Players.register("Bernd2");
        FriendshipsActivity activity = openFriendships();
        // Bernd2 is found with lowercase input and shown as the searcher's own entry, so it can't
        // be tapped.
        assertEquals("Bernd2 / Das bist du selbst", text(search(activity, "bernd2")));
        assertFalse(activity.searchUserPopup.userContainer.isEnabled());

        UserContainer anna = search(activity, "ANNA1");
        assertEquals("Anna1 / Freundschaftsanfrage senden", text(anna));
        assertTrue(anna.isEnabled());
        // Clicking the found player sends a request; searching again then shows it as sent.
        click(anna);
        assertEquals("Anna1 / Anfrage gesendet", text(search(activity, "Anna1")));

        CreateOverviewActivity create = start(CreateOverviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateOverviewActivity.class));
        // In multiplayer mode the create screen's own search popup offers a challenge instead of a
        // friend request.
        click(create.multiplayerSpecificLayout);
        create.searchPopup.nameInput.setText("anna1");
        click(create.searchPopup.searchButton);
        // Gives the search time to finish before the result is read.
        Players.idle(2500);
        assertEquals("Anna1 / Herausfordern", text(create.searchPopup.userContainer));
    }
}
