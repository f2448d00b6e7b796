/*
 * Lets the signed-in user change display name and avatar. onCreate binds the views, fills the
 * avatar grid and restores gender, avatar and name from the inherited user. Gender taps swap the
 * 40-image set and reset the selection to the first image. Save trims and checks the name, builds
 * an avatar code from gender and selected index, and sends both under "updateUser" only if either
 * differs from the stored values. The paused flag, set in onPause and cleared in onResume, keeps
 * goBackIfActive from navigating while paused and lets a resumed screen re-enable the save button.
 */
package de.rs.besserwisser.activity.game;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.rs.besserwisser.R;

import e.b.b.b.i.a.dv2;
import e.b.b.b.n.i_2;
import e.b.d.a0.r;

import app.firebase.FirebaseActivity;
import app.game.callbacks.UserProfileUpdateCallback;
import app.game.callbacks.UserProfileErrorCallback;
import app.game.callbacks.UserProfileTapListener;
import app.game.core.activity.callbacks.NameInputWatcher;
import app.popup.actions.AvatarAdapter;

import java.util.HashMap;
import java.util.Map;

public class UserProfileActivity extends FirebaseActivity implements View.OnClickListener  {

    public RelativeLayout maleButton;
    public ImageView userIcon;
    public RelativeLayout femaleButton;
    public EditText nameInput;
    public RecyclerView avatarsRecyclerView;
    public AvatarAdapter avatarAdapter;
    public RelativeLayout saveButton;
    public ImageView saveButtonIcon;
    public RelativeLayout cancelButton;
    /**
     * Picks the array that feeds the adapter and the letter M or F that starts the avatar code;
     * only updateGenderAndAvatar sets it.
     */
    public boolean isMale;

    /**
     * True only while onCreate puts the stored name into the field, which happens before
     * NameInputWatcher is attached.
     */
    public boolean isFillingName;

    /**
     * Grid position i is saved as code M plus i+1 in two digits, so the order here must follow
     * that numbering: index 0 is M01 and index 39 is M40.
     */
    public final Integer[] maleAvatarIds = {
            R.drawable.avatar_m_01, R.drawable.avatar_m_02, R.drawable.avatar_m_03, R.drawable.avatar_m_04, R.drawable.avatar_m_05,
            R.drawable.avatar_m_06, R.drawable.avatar_m_07, R.drawable.avatar_m_08, R.drawable.avatar_m_09, R.drawable.avatar_m_10,
            R.drawable.avatar_m_11, R.drawable.avatar_m_12, R.drawable.avatar_m_13, R.drawable.avatar_m_14, R.drawable.avatar_m_15,
            R.drawable.avatar_m_16, R.drawable.avatar_m_17, R.drawable.avatar_m_18, R.drawable.avatar_m_19, R.drawable.avatar_m_20,
            R.drawable.avatar_m_21, R.drawable.avatar_m_22, R.drawable.avatar_m_23, R.drawable.avatar_m_24, R.drawable.avatar_m_25,
            R.drawable.avatar_m_26, R.drawable.avatar_m_27, R.drawable.avatar_m_28, R.drawable.avatar_m_29, R.drawable.avatar_m_30,
            R.drawable.avatar_m_31, R.drawable.avatar_m_32, R.drawable.avatar_m_33, R.drawable.avatar_m_34, R.drawable.avatar_m_35,
            R.drawable.avatar_m_36, R.drawable.avatar_m_37, R.drawable.avatar_m_38, R.drawable.avatar_m_39, R.drawable.avatar_m_40
    };

    /**
     * Same ordering rule as the male set, with prefix F.
     */
    public final Integer[] femaleAvatarIds = {
            R.drawable.avatar_f_01, R.drawable.avatar_f_02, R.drawable.avatar_f_03, R.drawable.avatar_f_04, R.drawable.avatar_f_05,
            R.drawable.avatar_f_06, R.drawable.avatar_f_07, R.drawable.avatar_f_08, R.drawable.avatar_f_09, R.drawable.avatar_f_10,
            R.drawable.avatar_f_11, R.drawable.avatar_f_12, R.drawable.avatar_f_13, R.drawable.avatar_f_14, R.drawable.avatar_f_15,
            R.drawable.avatar_f_16, R.drawable.avatar_f_17, R.drawable.avatar_f_18, R.drawable.avatar_f_19, R.drawable.avatar_f_20,
            R.drawable.avatar_f_21, R.drawable.avatar_f_22, R.drawable.avatar_f_23, R.drawable.avatar_f_24, R.drawable.avatar_f_25,
            R.drawable.avatar_f_26, R.drawable.avatar_f_27, R.drawable.avatar_f_28, R.drawable.avatar_f_29, R.drawable.avatar_f_30,
            R.drawable.avatar_f_31, R.drawable.avatar_f_32, R.drawable.avatar_f_33, R.drawable.avatar_f_34, R.drawable.avatar_f_35,
            R.drawable.avatar_f_36, R.drawable.avatar_f_37, R.drawable.avatar_f_38, R.drawable.avatar_f_39, R.drawable.avatar_f_40
    };


    @Override
    public void onClick(View view) {
        int id = view.getId();

        // A true result from the inherited handleTap drops the click before any button id is
        // checked.
        if (handleTap(true)) {
            return;
        }

        if (id == R.id.maleButton) {
            // Hides the keyboard and moves focus off the name field before the grid changes.
            clearNameFocus();
            // Switching gender resets the selection to position 0 of the new set.
            updateGenderAndAvatar(true, 0);

        } else if (id == R.id.femaleButton) {
            clearNameFocus();
            updateGenderAndAvatar(false, 0);

        } else if (id == R.id.saveButton) {
            // When checkInternetConnection returns false, nothing is trimmed, validated or sent.
            if (!checkInternetConnection()) {
                return;
            }
            clearNameFocus();
            // Writes the trimmed text back so the field shows exactly what is validated and sent;
            // " Max " becomes "Max".
            this.nameInput.setText(this.nameInput.getText().toString().trim());
            if (validateName()) {
                String newName = this.nameInput.getText().toString();
                // Example: female with position 11 selected gives "F" plus "12", so F12.
                String newAvatar = (isMale ? "M" : "F") + String.format("%02d", avatarAdapter.selectedPosition+1);

                // Compared with the inherited user; an equal name and avatar send nothing.
                if (user.getName().equals(newName) && user.getAvatar().equals(newAvatar)) {
                    goBackIfActive(); // no changes involved - just exit
                } else { // something has changed
                    animateRefresh(this.saveButton, this.saveButtonIcon);

                    // Create the arguments to the callable function.
                    Map<String, Object> data = new HashMap<>();
                    data.put("name", newName);
                    data.put("avatar", newAvatar);
                    // The request is named "updateUser" and carries the keys name and avatar;
                    // UserProfileUpdateCallback gets the user and both new values, while
                    // UserProfileErrorCallback gets only this activity.
                    i_2 task = functions.a("updateUser", data, new r());
                    task.f(this, new UserProfileUpdateCallback(this, user, newName, newAvatar));
                    task.d(this, new UserProfileErrorCallback(this));
                    clearAnalyticsProperty("update_user");
                }

            } else {
                // Reached when the trimmed name fails validateName, e.g. "Al" or "Max Mustermann".
                showErrorMessage(getString(R.string.user_name_min_length));
            }

        } else if (id == R.id.cancelButton) {
            onBackPressed();
        }
    }

    /**
     * Goes back only while not paused; onPause sets paused and onResume clears it.
     */
    public final void goBackIfActive() {
        if (paused) return;
        onBackPressed();
    }

    public final void updateAvatarIcon(int position) {
        // Positions above 40 are ignored; position 39 gives code M40 or F40.
        if (position > 40) return;
        String id = (isMale ? "M" : "F") + String.format("%02d", position+1);
        userIcon.setBackgroundResource(dv2.z0(id, true));
    }

    public final void updateGenderAndAvatar(final boolean isMale, final int newSelectedPosition) {
        // Stored first so updateAvatarIcon, called at the end, uses the matching M or F prefix.
        this.isMale = isMale;
        if (isMale) {
            maleButton.setAlpha(0.5f); // half opacity for disabled state
            maleButton.setClickable(false); // disable click interaction
            maleButton.setBackgroundResource(R.drawable.container_standard);
            femaleButton.setAlpha(1.0f); // full opacity for enabled state
            femaleButton.setClickable(true); // enable click interaction
            femaleButton.setBackgroundResource(R.drawable.button_standard);
        } else {
            maleButton.setAlpha(1.0f); // full opacity for enabled state
            maleButton.setClickable(true); // enable click interaction
            maleButton.setBackgroundResource(R.drawable.button_standard);
            femaleButton.setAlpha(0.5f); // half opacity for disabled state
            femaleButton.setClickable(false); // disable click interaction
            femaleButton.setBackgroundResource(R.drawable.container_standard);
        }

        // The adapter gets the whole array and the selected index before notifyDataSetChanged, so
        // the grid redraws once with the new set and highlight.
        Integer[] avatars = isMale ? maleAvatarIds : femaleAvatarIds;
        avatarAdapter.selectedPosition = newSelectedPosition;
        avatarAdapter.items = avatars;
        avatarAdapter.notifyDataSetChanged();

        // Scroll the RecyclerView to the selected item
        avatarsRecyclerView.e0(newSelectedPosition);

        // Keeps the large preview in step with the grid selection.
        updateAvatarIcon(newSelectedPosition);
    }

    public final boolean validateName() {
        // The whole text must be 3 to 20 ASCII letters or digits: "Max" and "Player42" pass, while
        // "Al", spaces, umlauts and underscores fail.
        if (!nameInput.getText().toString().matches("^[a-zA-Z0-9]{3,20}$")) {
            // The left slot always gets the spacer; only the right icon switches between cross and
            // check.
            nameInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_spacer_24, 0, R.drawable.ic_baseline_close_24, 0);
            return false;
        }
        nameInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_spacer_24, 0, R.drawable.ic_baseline_check_24, 0);
        return true;
    }

    public final void clearNameFocus() {
        hideKeyboard();
        this.nameInput.clearFocus();
    }

    @Override
    public void onBackPressed() {
        // If the inherited handleBackPress returns true, the back press stops here.
        if (handleBackPress()) return;
        super.onBackPressed();
    }

    /**
     * Re-enables taps on save, hides its icon and stops any animation on it.
     */
    public final void restoreSaveButton() {
        saveButton.setClickable(true);
        saveButtonIcon.setVisibility(View.GONE);
        saveButtonIcon.clearAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a resume that follows onPause resets paused and the save button.
        if (!paused) return;
        paused = false; // reset state
        restoreSaveButton();
    }

    @Override
    public void onPause() {
        // Set before super.onPause so goBackIfActive already refuses to navigate during the pause.
        paused = true;
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view id below must exist in this layout, since each is used right after
        // findViewById.
        setContentView(R.layout.activity_user_profile);

        // bind UI controls
        maleButton = findViewById(R.id.maleButton);
        maleButton.setOnClickListener(this);
        userIcon = findViewById(R.id.userIcon);
        femaleButton = findViewById(R.id.femaleButton);
        femaleButton.setOnClickListener(this);
        nameInput = findViewById(R.id.nameInput);
        avatarsRecyclerView = findViewById(R.id.avatarsRecyclerView);
        saveButton = findViewById(R.id.saveButton);
        saveButton.setOnClickListener(this);
        saveButtonIcon = findViewById(R.id.saveButtonIcon);
        cancelButton = findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(this);

        // Set up RecyclerView with GridLayoutManager
        avatarsRecyclerView.setHasFixedSize(true);
        // Five columns lay the 40 avatars out in eight rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5); // 5 columns
        avatarsRecyclerView.setLayoutManager(layoutManager);
        avatarAdapter = new AvatarAdapter(this);
        avatarAdapter.listener = new UserProfileTapListener(this);
        avatarsRecyclerView.setAdapter(avatarAdapter);
        avatarsRecyclerView.setItemAnimator(null); // Disable animations

        // Restore state on start up
        int startAvatarId = Integer.parseInt(user.getAvatar().substring(1, 3))-1;
        // Avatar codes are a letter then two digits: F12 parses to 12 and becomes index 11; an
        // index above 39 falls back to 0.
        if (startAvatarId > 39) startAvatarId = 0;
        // Gender comes from the leading letter, so any code not starting with M is shown as
        // female.
        updateGenderAndAvatar(user.getAvatar().startsWith("M"), startAvatarId);
        this.isFillingName = true;
        nameInput.setText(user.getName());
        // The stored name gets the check icon without running validateName.
        nameInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_spacer_24, 0, R.drawable.ic_baseline_check_24, 0);
        this.isFillingName = false;
        // The watcher is added after the initial setText, so filling in the stored name doesn't
        // reach it.
        TextWatcher nameFilter = new NameInputWatcher(this);
        nameInput.addTextChangedListener(nameFilter);
        dv2.c1(nameInput);
    }
}
