/*
 * Runs the app's entry screen: a legal-notice popup, then an account popup for sign-in, two-page
 * sign-up, password-reset requests and guest sign-in through FirebaseAuth, plus a lookup of the
 * user's document in the "users" collection. onCreate binds every view and sends clicks to
 * onClick, which dispatches on the view id. Each account action validates the form, sets
 * actionRunning, starts a refresh animation on its button and hands the resulting task to listener
 * objects that receive this activity. The mode flags signUpMode, lostPasswordMode,
 * onCredentialsPage and maleSelected are kept in step with the visible views by setSignUpMode,
 * setLostPasswordMode, selectGender and resetForm. Delayed steps are posted either to the
 * inherited handler or to foregroundHandler, whose pending work onPause removes.
 */
package de.rs.besserwisser.activity.basic;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import de.rs.besserwisser.R;
import de.rs.common.view.PopupView;
import de.rs.common.view.Separator;

import e.b.b.b.d.l_2;
import e.b.b.b.i.a.dv2;
import e.b.b.b.i.j.fj;
import e.b.b.b.i.j.jg;
import e.b.b.b.i.j.lh;
import e.b.b.b.i.j.ng;
import e.b.b.b.i.j.nh;
import e.b.b.b.i.j.sh;
import e.b.b.b.n.i_2;
import e.b.d.a0.r;
import e.b.d.h_2;
import e.b.d.r.f0.j0;
import e.b.d.r.q;
import e.b.d.r.w0;

import app.firebase.FirebaseActivity;
import app.firebase.listeners.SignInRefreshCallback;
import app.firebase.listeners.LostPasswordSuccessCallback;
import app.firebase.listeners.SignInTokenCallback;
import app.firebase.listeners.SignInEnableRunnable;
import app.firebase.listeners.SignInFailureWithEmail;
import app.firebase.listeners.SignInHideAnimationRunnable;
import app.firebase.listeners.SignInErrorWithEmail;
import app.firebase.listeners.SignInUserBuilder;
import app.firebase.listeners.SignInLoadTaskListener;
import app.firebase.listeners.SignInLinkSpan;
import app.firebase.listeners.SignInSupportSpan;
import app.firebase.listeners.SignInKeyboardCallback;
import app.core.feature.activity.listener.SignInNameWatcher;
import app.firebase.listeners.SignInFailureHandler;
import app.firebase.listeners.SignInItemClickListener;
import app.firebase.listeners.SignInRetryFailure;
import app.firebase.listeners.SignInHideRunnable;
import app.firebase.listeners.SignInStatusRunnable;
import app.firebase.listeners.SignInCredentialCallback;
import app.firebase.listeners.SignInEmailFailure;
import app.firebase.listeners.SignInDelayedRunnable;
import app.core.feature.activity.listener.SignInEmailPasswordWatcher;
import app.firebase.listeners.SignInUpdateRunnable;
import app.firebase.listeners.SignInOverlayClickListener;
import app.data.dao.QuestionDao;
import app.popup.actions.AvatarAdapter;
import app.billing.ui.PopupFlags.PopupFlag;
import app.main.common.AppUtils;
import app.core.ui.event.AnalyticsEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Registered as the click listener for every button in onCreate, so one onClick serves all of them
 * and tells them apart by view id.
 */
public class SignInActivity extends FirebaseActivity implements View.OnClickListener {
  public Animation logoAnimation;
  public LinearLayout contentContainer;
  public LinearLayout contentContainer2;
  public ImageView logoView;
  public TextView loadingLabel;
  public RelativeLayout signInButton;
  public RelativeLayout signUpButton;
  public TextView termsLabel;
  public PopupView legalPopup;
  public RelativeLayout termsButton;
  public RelativeLayout privacyPolicyButton;
  public RelativeLayout legalConfirmButton;
  public RelativeLayout legalDeclineButton;
  public PopupView accountPopup;
  public TextView accountPopupHeadline;
  public LinearLayout signUpPage1;
  public RelativeLayout maleButton;
  public ImageView userIcon;
  public RelativeLayout femaleButton;
  public RecyclerView avatarsRecyclerView;
  public RelativeLayout continueButton;
  public ScrollView signUpPage2;
  public TextView credentialsHeader;
  public EditText nameInput;
  public EditText emailInput;
  public RelativeLayout passwordInputContainer;
  public EditText passwordInput;
  public TextView passwordNote;
  public RelativeLayout sendButton;
  public ImageView sendButtonIcon;
  public TextView sendButtonText;
  public TextView lostPasswordLink;
  public Separator orLine;
  public RelativeLayout guestButton;
  public ImageView guestButtonIcon;
  public TextView backButtonHeader;
  public RelativeLayout backButton;
  public AvatarAdapter avatarAdapter;
  /**
   * True while the account popup shows the sign-up flow (avatar and name page, then credentials);
   * false for plain sign-in.
   */
  public boolean signUpMode;
  public boolean lostPasswordMode;
  /**
   * True only after Continue accepts a name on sign-up page 1, and reset by the back button and
   * resetForm; onBackPressed uses it to step back a page instead of closing the popup.
   */
  public boolean onCredentialsPage;
  /**
   * Set when a sign-in, sign-up, reset or guest request starts; onClick passes it to handleTap to
   * decide whether a tap is blocked.
   */
  public boolean actionRunning;
  /**
   * True only while resetForm clears the three inputs, so anything reading it can tell those
   * setText calls from user typing.
   */
  public boolean ignoreTextChanges;
  public QuestionDao questionDao;
  public boolean maleSelected;
  /**
   * Zero-based avatar position chosen after every gender switch; position 0 becomes avatar code
   * 01.
   */
  public static final int DEFAULT_INDEX = 0;

  /**
   * Forty male avatars. Position p maps to the code "M" plus p+1 as two digits, so position 0 is
   * "M01" and position 39 is "M40".
   */
  public final Integer[] maleAvatarIds = new Integer[]{
    R.drawable.avatar_m_01,
    R.drawable.avatar_m_02,
    R.drawable.avatar_m_03,
    R.drawable.avatar_m_04,
    R.drawable.avatar_m_05,
    R.drawable.avatar_m_06,
    R.drawable.avatar_m_07,
    R.drawable.avatar_m_08,
    R.drawable.avatar_m_09,
    R.drawable.avatar_m_10,
    R.drawable.avatar_m_11,
    R.drawable.avatar_m_12,
    R.drawable.avatar_m_13,
    R.drawable.avatar_m_14,
    R.drawable.avatar_m_15,
    R.drawable.avatar_m_16,
    R.drawable.avatar_m_17,
    R.drawable.avatar_m_18,
    R.drawable.avatar_m_19,
    R.drawable.avatar_m_20,
    R.drawable.avatar_m_21,
    R.drawable.avatar_m_22,
    R.drawable.avatar_m_23,
    R.drawable.avatar_m_24,
    R.drawable.avatar_m_25,
    R.drawable.avatar_m_26,
    R.drawable.avatar_m_27,
    R.drawable.avatar_m_28,
    R.drawable.avatar_m_29,
    R.drawable.avatar_m_30,
    R.drawable.avatar_m_31,
    R.drawable.avatar_m_32,
    R.drawable.avatar_m_33,
    R.drawable.avatar_m_34,
    R.drawable.avatar_m_35,
    R.drawable.avatar_m_36,
    R.drawable.avatar_m_37,
    R.drawable.avatar_m_38,
    R.drawable.avatar_m_39,
    R.drawable.avatar_m_40
  };
  /**
   * Forty female avatars, coded the same way with an "F" prefix, for example position 11 becomes
   * "F12".
   */
  public final Integer[] femaleAvatarIds = new Integer[]{
    R.drawable.avatar_f_01,
    R.drawable.avatar_f_02,
    R.drawable.avatar_f_03,
    R.drawable.avatar_f_04,
    R.drawable.avatar_f_05,
    R.drawable.avatar_f_06,
    R.drawable.avatar_f_07,
    R.drawable.avatar_f_08,
    R.drawable.avatar_f_09,
    R.drawable.avatar_f_10,
    R.drawable.avatar_f_11,
    R.drawable.avatar_f_12,
    R.drawable.avatar_f_13,
    R.drawable.avatar_f_14,
    R.drawable.avatar_f_15,
    R.drawable.avatar_f_16,
    R.drawable.avatar_f_17,
    R.drawable.avatar_f_18,
    R.drawable.avatar_f_19,
    R.drawable.avatar_f_20,
    R.drawable.avatar_f_21,
    R.drawable.avatar_f_22,
    R.drawable.avatar_f_23,
    R.drawable.avatar_f_24,
    R.drawable.avatar_f_25,
    R.drawable.avatar_f_26,
    R.drawable.avatar_f_27,
    R.drawable.avatar_f_28,
    R.drawable.avatar_f_29,
    R.drawable.avatar_f_30,
    R.drawable.avatar_f_31,
    R.drawable.avatar_f_32,
    R.drawable.avatar_f_33,
    R.drawable.avatar_f_34,
    R.drawable.avatar_f_35,
    R.drawable.avatar_f_36,
    R.drawable.avatar_f_37,
    R.drawable.avatar_f_38,
    R.drawable.avatar_f_39,
    R.drawable.avatar_f_40
  };

  /**
   * Runs on foregroundHandler, so onPause drops a pending update before it fires.
   */
  @Override
  public void onAuthReady() {
    // The delay is one second, counted from the moment auth reports ready.
    foregroundHandler.postDelayed(new SignInStatusRunnable(this), 1000);
  }

  /**
   * Sends the trimmed, validated name and the avatar code through functions under the name
   * "createUser". On success SignInUserBuilder receives the same avatar code; on failure
   * SignInRetryFailure handles the retry.
   */
  public final void createUser() {
    String name = nameInput.getText().toString();
    // %02d pads to two digits: a male at adapter position 4 gives "M05", position 9 gives "M10".
    // This is the same format updateAvatarIcon uses, so the stored code matches the icon shown.
    String avatarId = (maleSelected ? "M" : "F") + String.format("%02d", avatarAdapter.selectedPosition + 1);
    Map<String, Object> data = new HashMap<>();
    data.put("name", name);
    data.put("avatar", avatarId);
    functions.a("createUser", data, new r())
        .f(this, new SignInUserBuilder(this, avatarId))
        .d(this, new SignInRetryFailure(this));
    // Runs as soon as the call is issued, without waiting for it to succeed or fail.
    clearAnalyticsProperty("create_user");
  }

  /**
   * Keeps the popup open. It only sets popupAnimating and locks Continue and Back for one fade
   * duration while the page switch animates, so a second tap cannot start another switch.
   * SignInEnableRunnable runs once the fade time has passed.
   */
  public final void hideAccountPopupDelayed() {
    popupAnimating = true;
    continueButton.setClickable(false);
    backButton.setClickable(false);
    handler.postDelayed(new SignInEnableRunnable(this), getResources().getInteger(R.integer.animation_fade_duration));
  }

  /**
   * The keyboard is hidden before the popup animates away. sendButton and guestButton are passed
   * to hidePopup together with SignInUpdateRunnable.
   */
  public final void hideAccountPopup() {
    hideKeyboard();
    hidePopup(accountPopup, popupShadow, new SignInUpdateRunnable(this), sendButton, guestButton);
  }

  /**
   * Hides the keyboard and removes focus from all three inputs before a gender switch, page change
   * or submit.
   */
  public final void clearInputFocus() {
    hideKeyboard();
    nameInput.clearFocus();
    emailInput.clearFocus();
    passwordInput.clearFocus();
  }

  /**
   * The active gender's button is dimmed to half alpha and made unclickable, so tapping it again
   * does nothing; the other button becomes a normal clickable button. Every switch also swaps the
   * adapter's avatar array and starts again at the first avatar.
   */
  public final void selectGender(boolean male) {
    maleSelected = male;
    if (maleSelected) {
      maleButton.setAlpha(0.5f);
      maleButton.setClickable(false);
      maleButton.setBackgroundResource(R.drawable.container_standard);
      femaleButton.setAlpha(1.0f);
      femaleButton.setClickable(true);
      femaleButton.setBackgroundResource(R.drawable.button_standard);
    } else {
      maleButton.setAlpha(1.0f);
      maleButton.setClickable(true);
      maleButton.setBackgroundResource(R.drawable.button_standard);
      femaleButton.setAlpha(0.5f);
      femaleButton.setClickable(false);
      femaleButton.setBackgroundResource(R.drawable.container_standard);
    }

    Integer[] avatarIds = maleSelected ? maleAvatarIds : femaleAvatarIds;
    // The selection is reset before the items are swapped, so the highlighted cell and the icon
    // both show avatar 01 of the new set.
    avatarAdapter.selectedPosition = DEFAULT_INDEX;
    avatarAdapter.items = avatarIds;
    avatarAdapter.notifyDataSetChanged();
    avatarsRecyclerView.e0(0);
    // With DEFAULT_INDEX 0 the icon becomes "M01" or "F01", depending on maleSelected, which was
    // set above.
    updateAvatarIcon(DEFAULT_INDEX);
  }

  /**
   * Offline, only a true flag lets the flow continue, using the stored user. Otherwise the screen
   * just shows the no-internet text. The delayed step runs on foregroundHandler, which onPause
   * clears.
   */
  public final void loadAccount(boolean fallBackToStoredUser) {
    if (!isNetworkConnected()) {
      if (fallBackToStoredUser) {
        putUser(user);
        foregroundHandler.postDelayed(new SignInDelayedRunnable(this), 1000);
      } else {
        loadingLabel.setText(getString(R.string.sign_in_internet_not_available));
      }
      return;
    }
    // The document id comes from currentUser.i2(); the task result goes to SignInLoadTaskListener
    // together with the same fallback flag.
    firestore.a("users")
        .l(currentUser.i2())
        .a().b(this, new SignInLoadTaskListener(this, fallBackToStoredUser));
  }

  /**
   * paused is true between onPause and the next onResume, so this does nothing while the
   * screen is in the background.
   */
  public final void openMenu() {
    if (paused) return;

    Intent intent = new Intent(this, MenuActivity.class);
    // FLAG_ACTIVITY_CLEAR_TOP makes an existing MenuActivity in the task come forward with the
    // activities above it finished, instead of stacking a second copy.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  /**
   * Returns the popup to its start state: normal credentials header, male avatar 01, page 1, empty
   * fields with cross icons, idle buttons. It calls selectGender, so it needs avatarAdapter to
   * exist, which is why onCreate builds the adapter first.
   */
  public final void resetForm() {
    setLostPasswordMode(false);
    selectGender(true);
    onCredentialsPage = false;
    ignoreTextChanges = true;
    nameInput.setEnabled(true);
    nameInput.setText("");
    // After clearing, every field shows the same cross icon that a failed validation shows, so
    // nothing appears valid until it is checked again.
    nameInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_spacer_24, 0, R.drawable.ic_baseline_close_24, 0);
    emailInput.setText("");
    emailInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_email_24, 0, R.drawable.ic_baseline_close_24, 0);
    passwordInput.setText("");
    passwordInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_lock_24, 0, R.drawable.ic_baseline_close_24, 0);
    ignoreTextChanges = false;
    resetActionButtons();
  }

  /**
   * Undoes animateRefresh on both action buttons: it restores their original icons, stops the
   * spinning and makes them clickable again.
   */
  public final void resetActionButtons() {
    sendButton.setClickable(true);
    sendButtonIcon.setBackgroundResource(R.drawable.ic_baseline_send_24);
    sendButtonIcon.clearAnimation();
    guestButton.setClickable(true);
    guestButtonIcon.setBackgroundResource(R.drawable.ic_baseline_person_outline_36);
    guestButtonIcon.clearAnimation();
  }

  /**
   * Sign-up opens on page 1 (gender, avatar, name) with the password note, the guest option and
   * the back controls. Sign-in goes straight to page 2, hides those controls and shows the
   * lost-password link instead.
   */
  public final void setSignUpMode(boolean signUp, boolean animate) {
    signUpMode = signUp;
    if (signUpMode) {
      accountPopupHeadline.setText(getString(R.string.sign_up));
      signUpPage1.setVisibility(View.VISIBLE);
      signUpPage2.setVisibility(View.GONE);
      credentialsHeader.setText(getString(R.string.form_header_page_2_sign_up));
      credentialsHeader.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_baseline_how_to_reg_36, 0, 0);
      passwordNote.setVisibility(View.VISIBLE);
      sendButtonText.setText(getString(R.string.sign_up));
      orLine.setVisibility(View.VISIBLE);
      guestButton.setVisibility(View.VISIBLE);
      backButtonHeader.setVisibility(View.VISIBLE);
      backButton.setVisibility(View.VISIBLE);
      lostPasswordLink.setVisibility(View.GONE);
    } else {
      accountPopupHeadline.setText(getString(R.string.sign_in));
      signUpPage1.setVisibility(View.GONE);
      signUpPage2.setVisibility(View.VISIBLE);
      credentialsHeader.setText(getString(R.string.form_header_page_2_sign_in));
      credentialsHeader.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_baseline_login_36, 0, 0);
      passwordNote.setVisibility(View.GONE);
      sendButtonText.setText(getString(R.string.sign_in));
      orLine.setVisibility(View.GONE);
      guestButton.setVisibility(View.GONE);
      backButtonHeader.setVisibility(View.GONE);
      backButton.setVisibility(View.GONE);
      lostPasswordLink.setVisibility(View.VISIBLE);
    }

    // The animated path is used right after the legal popup is confirmed. It runs the show
    // animation itself and posts a runnable after the popup duration. The other path defers to
    // displayPopupWithShadow.
    if (animate) {
      accountPopup.startAnimation(popupShowAnimation);
      accountPopup.setVisibility(View.VISIBLE);
      accountPopup.setClickable(true);
      handler.postDelayed(new SignInHideAnimationRunnable(this), getResources().getInteger(R.integer.animation_popup_duration));
    } else {
      displayPopupWithShadow(accountPopup, sendButton, guestButton);
    }
  }

  /**
   * In lost-password mode the password field is hidden, and validateEmailAndPassword skips it.
   * Only the email is needed and the send button asks for a reset mail. Turning the mode off
   * restores the sign-in header and the button text.
   */
  public final void setLostPasswordMode(boolean lostPassword) {
    lostPasswordMode = lostPassword;

    if (lostPasswordMode) {
      credentialsHeader.setText(getString(R.string.form_header_page_2_lost_password));
      credentialsHeader.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_baseline_email_36, 0, 0);
      passwordInputContainer.setVisibility(View.GONE);
      sendButtonText.setText(getString(R.string.lost_password_submit));
      lostPasswordLink.setText(getString(R.string.lost_password_go_back));
    } else {
      credentialsHeader.setText(getString(R.string.form_header_page_2_sign_in));
      credentialsHeader.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_baseline_login_36, 0, 0);
      passwordInputContainer.setVisibility(View.VISIBLE);
      sendButtonText.setText(getString(R.string.sign_in));
      lostPasswordLink.setText(getString(R.string.lost_password));
    }
  }

  /**
   * The position is zero-based, so position 7 with maleSelected true gives "M08". That code and
   * true are passed to dv2.z0, and the result is used as the icon's background resource.
   */
  public final void updateAvatarIcon(int position) {
    userIcon.setBackgroundResource(dv2.z0((maleSelected ? "M" : "F") + String.format("%02d", position + 1), true));
  }

  /**
   * Accepts 3 to 20 ASCII letters or digits and nothing else. "Max" passes, "ab" is too short,
   * "Max_1" and "Jörg" fail because of the underscore and the umlaut. The right-hand icon shows a
   * check or a cross to match.
   */
  public final boolean validateUserName() {
    String username = nameInput.getText().toString();
    boolean validUserName = username.matches("^[a-zA-Z0-9]{3,20}$");
    if (!validUserName) {
      nameInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_spacer_24, 0, R.drawable.ic_baseline_close_24, 0);
    } else {
      nameInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_spacer_24, 0, R.drawable.ic_baseline_check_24, 0);
    }

    return validUserName;
  }

  /**
   * Both fields are always checked, so both icons update even when the email already failed; the
   * result is true only if every checked field passed.
   */
  public final boolean validateEmailAndPassword() {
    String email = emailInput.getText().toString();
    String password = passwordInput.getText().toString();
    boolean validEmailAndPassword = true;

    boolean validEmail = Patterns.EMAIL_ADDRESS.matcher(email).matches();
    if (!validEmail) {
      emailInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_email_24, 0, R.drawable.ic_baseline_close_24, 0);
      validEmailAndPassword = false;
    } else {
      emailInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_email_24, 0, R.drawable.ic_baseline_check_24, 0);
    }

    if (!lostPasswordMode) {
      // The lookahead requires the whole value to be non-whitespace and .{6,} requires at least
      // six characters: "abc123" passes, "abc 12" and "abc12" fail. In lost-password mode the
      // password and its icon are left as they are.
      boolean validPassword = password.matches("^(?=\\S+$).{6,}$");
      if (!validPassword) {
        passwordInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_lock_24, 0, R.drawable.ic_baseline_close_24, 0);
        validEmailAndPassword = false;
      } else {
        passwordInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_lock_24, 0, R.drawable.ic_baseline_check_24, 0);
      }
    }

    return validEmailAndPassword;
  }

  @Override
  public void onBackPressed() {
    // The inherited handleBackPress gets the first chance; after that the order is: legal popup,
    // credentials page, account popup, and otherwise finishAffinity closes every activity of this
    // task affinity.
    if (handleBackPress()) return;

    if (legalPopup.isShown()) {
      super.onBackPressed();
    } else if (onCredentialsPage) {
      // Reuses the back button's handler, so the key returns to sign-up page 1 with the same
      // animation and button lock.
      backButton.callOnClick();
    } else if (accountPopup.isShown()) {
      hideAccountPopup();
    } else {
      finishAffinity();
    }
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    // Every tap first goes through the inherited handleTap with actionRunning flagged as
    // "blockedDueToRunningAction"; a true result ends the handling here.
    if (handleTap(true, new PopupFlag("blockedDueToRunningAction", actionRunning))) return;

    if (id == R.id.legalPopupTermsAndConditionsButton) {
      AppUtils.openTermsAndConditions(this);
    } else if (id == R.id.legalPopupPrivacyPolicyButton) {
      AppUtils.openPrivacyPolicy(this);
    } else if (id == R.id.legalPopupConfirmButton) {
      // Acceptance is saved before the animation starts. Both legal buttons are locked so a second
      // tap cannot run this branch again, and the account popup opens in sign-up mode while the
      // legal popup fades out.
      settings.legalNoticeAccepted = true;
      saveSettings();
      popupAnimating = true;
      legalConfirmButton.setClickable(false);
      legalDeclineButton.setClickable(false);
      playSoundFor(AnalyticsEvent.POPUP_HIDE);
      legalPopup.startAnimation(popupHideAnimation);
      legalPopup.setClickable(false);
      handler.postDelayed(new SignInHideRunnable(this), getResources().getInteger(R.integer.animation_popup_duration));
      setSignUpMode(true, true);
    } else if (id == R.id.legalPopupDeclineButton) {
      // Decline uses the back path; with the legal popup showing, that path normally reaches
      // super.onBackPressed.
      onBackPressed();
    } else if (id == R.id.signInButton) {
      // Without a connection the popup is not opened at all; the same guard protects sign-up,
      // submit and guest.
      if (!checkInternetConnection()) return;

      setSignUpMode(false, false);
    } else if (id == R.id.signUpButton) {
      if (!checkInternetConnection()) return;

      setSignUpMode(true, false);
    } else if (id == R.id.accountPopupMale) {
      clearInputFocus();
      selectGender(true);
    } else if (id == R.id.accountPopupFemale) {
      clearInputFocus();
      selectGender(false);
    } else if (id == R.id.accountPopupContinueButton) {
      clearInputFocus();
      // The trimmed name is written back into the field, so "  Max " is checked and shown as
      // "Max".
      nameInput.setText(nameInput.getText().toString().trim());
      if (validateUserName()) {
        animateLayoutChange(accountPopup);
        nameInput.setEnabled(false);
        signUpPage1.setVisibility(View.GONE);
        signUpPage2.setVisibility(View.VISIBLE);
        // The popup stays open here; the call only locks Continue and Back while the layout change
        // animates between the pages.
        hideAccountPopupDelayed();
        onCredentialsPage = true;
      } else {
        showErrorMessage(getString(R.string.user_name_min_length));
      }
    } else if (id == R.id.accountPopupSendButton) {
      clearInputFocus();

      if (!checkInternetConnection()) return;

      // Trimmed values are written back before validation, so surrounding spaces never count
      // toward the password length.
      emailInput.setText(emailInput.getText().toString().trim());
      passwordInput.setText(passwordInput.getText().toString().trim());
      if (validateEmailAndPassword()) {
        // Only the copy sent to FirebaseAuth and to the failure listeners is lowercased; the field
        // keeps what the user typed.
        String email = emailInput.getText().toString().toLowerCase();
        String password = passwordInput.getText().toString();
        // Lost-password mode is checked first, so it takes precedence over signUpMode.
        if (lostPasswordMode) {
          actionRunning = true;
          animateRefresh(sendButton, sendButtonIcon);
          FirebaseAuth auth = firebaseAuth;
          l_2.e(email);
          l_2.e(email);
          e.b.d.r.a codeSettings = new e.b.d.r.a(new e.b.d.r.a.a_2());
          codeSettings.u = 1;
          jg api = auth.e_3;
          h_2 firebaseApp = auth.a_4;
          String authInfo = auth.i;
          codeSettings.u = 1;
          // The request carries the lowercased email, the code settings, auth.i and the operation
          // name "sendPasswordResetEmail". It is given the app object and run through auth's api;
          // LostPasswordSuccessCallback handles success and SignInEmailFailure receives the email
          // on failure.
          fj request = new lh(email, codeSettings, authInfo, "sendPasswordResetEmail");
          request.e(firebaseApp);
          i_2 task = api.a(request);
          task.f(this, new LostPasswordSuccessCallback(this));
          task.d(this, new SignInEmailFailure(this, email));
        } else if (signUpMode) {
          actionRunning = true;
          animateRefresh(sendButton, sendButtonIcon);
          // The guest button is locked so a guest sign-in cannot start while the account is being
          // created.
          guestButton.setClickable(false);
          FirebaseAuth auth = firebaseAuth;
          l_2.e(email);
          l_2.e(password);
          jg api = auth.e_3;
          h_2 firebaseApp = auth.a_4;
          String authInfo = auth.i;
          w0 resultCallback = new w0(auth);
          // The email and password request gets a w0 result callback bound to auth.
          // SignInRefreshCallback handles success and SignInErrorWithEmail receives the email on
          // failure.
          fj request = new ng(email, password, authInfo);
          request.e(firebaseApp);
          request.c(resultCallback);
          i_2 task = api.a(request);
          task.f(this, new SignInRefreshCallback(this));
          task.d(this, new SignInErrorWithEmail(this, email));
        } else {
          actionRunning = true;
          animateRefresh(sendButton, sendButtonIcon);
          FirebaseAuth auth = firebaseAuth;
          l_2.e(email);
          l_2.e(password);
          jg api = auth.e_3;
          h_2 firebaseApp = auth.a_4;
          String authInfo = auth.i;
          w0 resultCallback = new w0(auth);
          // Built like the sign-up request, but with sh; the task goes to SignInCredentialCallback
          // on success and to SignInFailureWithEmail on failure.
          fj request = new sh(email, password, authInfo);
          request.e(firebaseApp);
          request.c(resultCallback);
          i_2 task = api.a(request);
          task.f(this, new SignInCredentialCallback(this));
          task.d(this, new SignInFailureWithEmail(this, email));
        }
      } else {
        // One general message covers every failure; the cross and check icons show which field is
        // wrong.
        showErrorMessage(getString(R.string.please_verify_your_input));
      }
    } else if (id == R.id.accountPopupLostPassword) {
      animateLayoutChange(accountPopup);
      // Each tap flips the mode, so the same link both opens the reset form and returns to
      // sign-in.
      setLostPasswordMode(!lostPasswordMode);
    } else if (id == R.id.accountPopupSignInAsGuestButton) {
      if (!checkInternetConnection()) return;

      actionRunning = true;
      animateRefresh(guestButton, guestButtonIcon);
      // The send button is locked for the same reason the guest button is locked during sign-up.
      sendButton.setClickable(false);
      FirebaseAuth auth = firebaseAuth;
      q signedInUser = auth.f;
      i_2 task;
      // If auth already holds a user for which j2() is true, that user is reused: it is cast to
      // j0, its v flag is cleared and it is wrapped into a task with dv2.t0. Otherwise an nh
      // request carrying only auth.i is sent. Both paths share the same two listeners.
      if (signedInUser != null && signedInUser.j2()) {
        j0 existingUser = (j0) auth.f;
        existingUser.v = false;
        task = dv2.t0(new e.b.d.r.f0.e0(existingUser));
      } else {
        jg api = auth.e_3;
        h_2 firebaseApp = auth.a_4;
        w0 resultCallback = new w0(auth);
        String authInfo = auth.i;
        fj request = new nh(authInfo);
        request.e(firebaseApp);
        request.c(resultCallback);
        task = api.a(request);
      }
      task.f(this, new SignInTokenCallback(this));
      task.d(this, new SignInFailureHandler(this));
    } else if (id == R.id.accountPopupBackButton) {
      // Re-enables the name field, which Continue had locked, and clears onCredentialsPage so the
      // back key closes the popup again instead of landing here.
      animateLayoutChange(accountPopup);
      nameInput.setEnabled(true);
      signUpPage1.setVisibility(View.VISIBLE);
      signUpPage2.setVisibility(View.GONE);
      hideAccountPopupDelayed();
      onCredentialsPage = false;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sign_in);

    logoAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.floating_logo);
    contentContainer = findViewById(R.id.contentContainer);
    contentContainer2 = findViewById(R.id.contentContainer2);
    logoView = findViewById(R.id.logoView);
    loadingLabel = findViewById(R.id.loadingLabel);
    signInButton = findViewById(R.id.signInButton);
    signInButton.setOnClickListener(this);
    signUpButton = findViewById(R.id.signUpButton);
    signUpButton.setOnClickListener(this);
    termsLabel = findViewById(R.id.termsAndConditionsAndPrivacyLabel);
    legalPopup = findViewById(R.id.legalPopup);
    termsButton = findViewById(R.id.legalPopupTermsAndConditionsButton);
    termsButton.setOnClickListener(this);
    privacyPolicyButton = findViewById(R.id.legalPopupPrivacyPolicyButton);
    privacyPolicyButton.setOnClickListener(this);
    legalConfirmButton = findViewById(R.id.legalPopupConfirmButton);
    legalConfirmButton.setOnClickListener(this);
    legalDeclineButton = findViewById(R.id.legalPopupDeclineButton);
    legalDeclineButton.setOnClickListener(this);
    accountPopup = findViewById(R.id.accountPopup);
    accountPopupHeadline = findViewById(R.id.accountPopupHeadline);
    signUpPage1 = findViewById(R.id.signUpPage1);
    maleButton = findViewById(R.id.accountPopupMale);
    maleButton.setOnClickListener(this);
    userIcon = findViewById(R.id.accountPopupUserIcon);
    femaleButton = findViewById(R.id.accountPopupFemale);
    femaleButton.setOnClickListener(this);
    avatarsRecyclerView = findViewById(R.id.accountPopupAvatarsRecyclerView);
    continueButton = findViewById(R.id.accountPopupContinueButton);
    continueButton.setOnClickListener(this);
    signUpPage2 = findViewById(R.id.signUpPage2);
    credentialsHeader = findViewById(R.id.accountPopupCredentialsHeader);
    nameInput = findViewById(R.id.accountPopupNameInput);
    emailInput = findViewById(R.id.accountPopupEmailInput);
    passwordInputContainer = findViewById(R.id.accountPopupPasswordInputContainer);
    passwordInput = findViewById(R.id.accountPopupPasswordInput);
    passwordNote = findViewById(R.id.accountPopupPasswordNote);
    sendButton = findViewById(R.id.accountPopupSendButton);
    sendButton.setOnClickListener(this);
    sendButtonIcon = findViewById(R.id.accountPopupSendButtonIcon);
    sendButtonText = findViewById(R.id.accountPopupSendButtonText);
    lostPasswordLink = findViewById(R.id.accountPopupLostPassword);
    lostPasswordLink.setOnClickListener(this);
    orLine = findViewById(R.id.accountPopupOrLine);
    guestButton = findViewById(R.id.accountPopupSignInAsGuestButton);
    guestButton.setOnClickListener(this);
    guestButtonIcon = findViewById(R.id.accountPopupSignInAsGuestButtonIcon);
    backButtonHeader = findViewById(R.id.accountPopupBackButtonHeader);
    backButton = findViewById(R.id.accountPopupBackButton);
    backButton.setOnClickListener(this);

    questionDao = QuestionDao.getInstance(getApplicationContext());

    String termsText = getString(R.string.terms_and_conditions_and_privacy_label);
    SpannableString termsSpan = new SpannableString(termsText);
    // The clickable ranges 40–72 and 81–101 are fixed character offsets into the string resource,
    // so every translation of that string must be at least 101 characters long, or setSpan throws.
    // Each range gets a click span plus a white colour span.
    termsSpan.setSpan(new SignInLinkSpan(this), 40, 72, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    termsSpan.setSpan(new ForegroundColorSpan(getColor(R.color.white)), 40, 72, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    termsSpan.setSpan(new SignInSupportSpan(this), 81, 101, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    termsSpan.setSpan(new ForegroundColorSpan(getColor(R.color.white)), 81, 101, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    termsLabel.setText(termsSpan);
    // LinkMovementMethod is what passes taps on to the click spans; the transparent highlight
    // removes the coloured flash on press.
    termsLabel.setMovementMethod(LinkMovementMethod.getInstance());
    termsLabel.setHighlightColor(Color.TRANSPARENT);

    // Taps on the dimmed overlay behind the popups go to SignInOverlayClickListener.
    popupShadow.setOnClickListener(new SignInOverlayClickListener(this));

    avatarsRecyclerView.setHasFixedSize(true);
    // Five columns, so each set of 40 avatars fills eight rows.
    GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
    avatarsRecyclerView.setLayoutManager(layoutManager);

    avatarAdapter = new AvatarAdapter(this);
    // SignInItemClickListener receives the avatar taps, since the adapter itself is only given
    // this activity.
    avatarAdapter.listener = new SignInItemClickListener(this);
    avatarsRecyclerView.setAdapter(avatarAdapter);
    // No item animator, so notifyDataSetChanged after a selection or gender change redraws the
    // grid at once without the default change fade.
    avatarsRecyclerView.setItemAnimator(null);

    // Runs before the text watchers are attached, so clearing the fields here cannot trigger them.
    resetForm();

    SignInNameWatcher nameWatcher = new SignInNameWatcher(this);
    nameInput.addTextChangedListener(nameWatcher);

    SignInEmailPasswordWatcher emailPasswordWatcher = new SignInEmailPasswordWatcher(this);
    // One watcher instance serves both the email and the password field.
    emailInput.addTextChangedListener(emailPasswordWatcher);
    passwordInput.addTextChangedListener(emailPasswordWatcher);

    dv2.c1(nameInput);
  }

  @Override
  public void onPause() {
    // Marks the screen as paused for openMenu and onResume. Delayed foregroundHandler work is
    // dropped so it can't run while the screen is in the background.
    paused = true;
    foregroundHandler.removeCallbacksAndMessages(null);
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();

    // The floating logo animation is restarted on every resume, including the first.
    logoView.clearAnimation();
    logoView.startAnimation(logoAnimation);

    // Only a return from onPause resets the action buttons, so a refresh animation left from an
    // action running at that moment does not persist.
    if (!paused) {
      return;
    }

    paused = false;
    resetActionButtons();
  }

  @Override
  public void onStart() {
    super.onStart();
    // SignInKeyboardCallback is handed to the inherited runInBackground on every start.
    runInBackground(new SignInKeyboardCallback(this));
  }

  /**
   * A Handler built without a Looper attaches to the thread that creates the activity. Keeping it
   * separate from the inherited handler lets onPause remove its work without touching the popup
   * animation posts.
   */
  public final Handler foregroundHandler = new Handler();
}
