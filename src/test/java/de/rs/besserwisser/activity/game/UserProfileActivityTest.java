/*
 * Drives the profile screen through name entry, gender and avatar choice, and saving, checking
 * what ends up in the in-memory Firestore collections and in shared preferences. The helpers open
 * the screen the way the overview does, find an avatar in its five-column grid, and read which
 * resource the name field's trailing icon was created from. The tests cover a successful change,
 * the local name check, leaving when nothing changed, and a name the server refuses.
 */
package de.rs.besserwisser.activity.game;

import static de.rs.besserwisser.activity.game.GameSteps.click;
import static de.rs.besserwisser.activity.game.GameSteps.message;
import static de.rs.besserwisser.activity.game.GameSteps.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.firestore.InMemoryDatabase;

import de.rs.besserwisser.Players;
import de.rs.besserwisser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    @Before
    public void setUp() {
        // Resets players and stored data so each test registers its own users.
        GameSteps.reset();
    }

    /** Opens the profile as the game overview does when the player's name is tapped. */
    static UserProfileActivity open() {
        return start(UserProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class));
    }

    /** The avatar at the position in the grid of five columns. */
    static View avatar(UserProfileActivity activity, int position) {
        ViewGroup rows = (ViewGroup) activity.avatarsRecyclerView.getChildAt(0);
        // The first child of the recycler view holds the rows; position 4 is row 0, column 4, and
        // position 7 is row 1, column 2.
        return ((ViewGroup) rows.getChildAt(position / 5)).getChildAt(position % 5);
    }

    static int nameIcon(UserProfileActivity activity) {
        // Index 2 of getCompoundDrawables is the right-hand drawable, where the name field shows
        // its check or close icon.
        return shadowOf(activity.nameInput.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    @Test
    public void changeNameAndAvatar() {
        Players.Player anna = Players.register("Anna1");
        UserProfileActivity activity = open();
        activity.nameInput.setText("Anna99");
        // Choosing female first makes the fifth avatar (position 4) the female one, avatar_f_05.
        click(activity.femaleButton);
        click(avatar(activity, 4));
        assertEquals(R.drawable.avatar_f_05, shadowOf(activity.userIcon.getBackground()).getCreatedFromResId());

        click(activity.saveButton);
        assertTrue(activity.isFinishing());
        // A save writes the name to "users", the avatar code "F05" to "usersPublic", and the name
        // to the "besserwisser_user" preferences.
        assertEquals("Anna99", InMemoryDatabase.get("users", anna.uid).get("name"));
        assertEquals("F05", InMemoryDatabase.get("usersPublic", anna.uid).get("avatar"));
        assertEquals("Anna99", activity.getSharedPreferences("besserwisser_user", 0).getString("user_name", null));
    }

    @Test
    public void theNameIsCheckedAndAnUnchangedProfileJustLeaves() {
        Players.Player anna = Players.register("Anna1");
        UserProfileActivity activity = open();
        // Two characters are below the three the message asks for, and the close icon shows before
        // saving is even tried.
        activity.nameInput.setText("ab");
        assertEquals(R.drawable.ic_baseline_close_24, nameIcon(activity));
        click(activity.saveButton);
        assertEquals("Der Name muss aus 3 bis 20 Buchstaben oder Ziffern bestehen.", message(activity));
        assertFalse(activity.isFinishing());

        click(activity.messageCloseButton);
        // The padded name is stored as "Anna1", so it is trimmed; since it equals the current
        // name, the screen just finishes.
        activity.nameInput.setText(" Anna1 ");
        click(activity.saveButton);
        assertEquals(R.drawable.ic_baseline_check_24, nameIcon(activity));
        assertTrue(activity.isFinishing());
        assertEquals("Anna1", InMemoryDatabase.get("users", anna.uid).get("name"));
    }

    @Test
    public void aNameTheServerRefusesShowsItsMessage() {
        Players.register("Anna1");
        Players.Player bernd = Players.register("Bernd2");
        UserProfileActivity activity = open();
        // "ANNA1" differs from the taken "Anna1" only by case, yet it is refused.
        activity.nameInput.setText("ANNA1");
        click(activity.saveButton);

        assertEquals("Dieser Name ist bereits vergeben.", message(activity));
        assertFalse(activity.isFinishing());
        // After the refusal the save button accepts clicks again and its icon is hidden, while
        // Bernd's stored name stays as it was.
        assertTrue(activity.saveButton.isClickable());
        assertEquals(View.GONE, activity.saveButtonIcon.getVisibility());
        assertEquals("Bernd2", InMemoryDatabase.get("users", bernd.uid).get("name"));
    }
}
