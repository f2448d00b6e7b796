/*
 * Builds the settings screen on top of FirebaseActivity. onCreate binds every view, sends all taps
 * to onClick, and fills labels from settings, the Play Games sign-in state and the user. Toggles
 * save settings at once and relabel. Account actions read a popup form or call a server function,
 * spin the confirm icon, and hand the outcome to listener objects, which call back into the hide,
 * reset and update methods here. Popups close through onBackPressed, so the back key and the
 * decline buttons share one path.
 */
package de.rs.besserwisser.activity.basic;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import de.rs.besserwisser.R;
import de.rs.common.view.PopupView;

import app.billing.ui.PurchaseUpdateHandler;
import app.billing.ui.ReloadOnComplete;
import app.firebase.FirebaseActivity;
import app.firebase.listeners.SettingsAccountFailure;
import app.firebase.listeners.SettingsAccountLinker;
import app.firebase.listeners.SettingsCheckRunnable;
import app.firebase.listeners.SettingsDateCallback;
import app.firebase.listeners.SettingsEnableRunnable;
import app.firebase.listeners.SettingsEnrichCallback;
import app.firebase.listeners.SettingsErrorWithEmail;
import app.firebase.listeners.SettingsNetworkFailure;
import app.firebase.listeners.SettingsProfileCallback;
import app.firebase.listeners.SettingsRefreshRunnable;
import app.firebase.listeners.SettingsRetryFailure;
import app.firebase.listeners.SettingsSyncFailure;
import app.firebase.listeners.SettingsUserCallback;

import e.b.b.b.d.l_2;
import e.b.b.b.i.j.LinkEmailPasswordRequest;
import e.b.b.b.i.j.ReauthenticateRequest;
import e.b.b.b.i.j.fj;
import e.b.b.b.i.j.jg;
import e.b.b.b.n.i_2;
import e.b.d.a0.r;
import e.b.d.r.x0;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Settings: sounds, music and colour scheme (saved with saveSettings and read by the next screen),
 * Google Play Games, remove ads, and the account (link a guest to an email, change the email,
 * transfer old statistics, request or withdraw deletion, log out).
 */
public class SettingsActivity extends FirebaseActivity implements View.OnClickListener {

	/** The colour schemes BaseGameActivity knows, in the order the button steps through them. */
	public static final String[] COLOR_SCHEMES = {"green", "yellow", "orange", "red", "pink", "purple", "blue", "light-blue"};

	/**
	 * Animated on an email change before the account views are relabelled; see onEmailUpdated.
	 */
	public LinearLayout contentContainer;
	public RelativeLayout playSoundsButton, playMusicButton, colorSchemeButton, googlePlayGamesButton, linkAccountButton,
							updateEmailButton, enrichStatisticsButton, deletionButton, logoutButton,
							linkAccountPopupConfirmButton, linkAccountPopupDeclineButton, updateEmailPopupConfirmButton,
							updateEmailPopupDeclineButton, enrichStatisticsPopupConfirmButton, enrichStatisticsPopupDeclineButton;
	public TextView playSoundsLabel, playMusicLabel, colorSchemeLabel, googlePlayGamesLabel, accountLabel, deletionButtonLabel;
	public ImageView deletionButtonIcon, linkAccountPopupConfirmButtonIcon, updateEmailPopupConfirmButtonIcon,
							enrichStatisticsPopupConfirmButtonIcon;
	/**
	 * Each popup opens with displayPopupWithShadow and closes with hidePopup over the shared
	 * popupShadow.
	 */
	public PopupView linkAccountPopup, updateEmailPopup, enrichStatisticsPopup;
	/**
	 * Form inputs; linkAccount and updateEmail read them trimmed, and the clear methods below
	 * empty them.
	 */
	public EditText linkAccountPopupEmailInput, linkAccountPopupPasswordInput, updateEmailPopupEmailInput,
							updateEmailPopupPasswordInput;

	/**
	 * The device's counters (the GameSession that onDataLoaded fills from old progress) under the fields of the
	 * account's Statistics, paired as loadUser pairs them; foreign words count to literature and speech.
	 */
	public Map<String, Object> deviceStatistics() {
		// A new map is built on every call from the statistics field, with nothing cached, so a
		// tap on the enrich confirm button sends the counters as they stand at that moment.
		Map<String, Object> counters = new HashMap<>();
		counters.put("gamesSp", statistics.gamesSingleplayer);
		counters.put("gamesMpWon", statistics.gamesMultiplayerWon);
		counters.put("gamesMpLost", statistics.gamesMultiplayerLost);
		counters.put("gamesMpDrawn", statistics.gamesMultiplayerDrawn);
		// Keys run c01, c03 to c05 and c07 to c12; no c02 or c06 counters are sent.
		counters.put("c01c", statistics.geographyCorrect);
		counters.put("c01w", statistics.geographyWrong);
		counters.put("c03c", statistics.natureCorrect);
		counters.put("c03w", statistics.natureWrong);
		counters.put("c04c", statistics.scienceCorrect);
		counters.put("c04w", statistics.scienceWrong);
		counters.put("c05c", statistics.historyCorrect);
		counters.put("c05w", statistics.historyWrong);
		counters.put("c07c", statistics.cultureCorrect);
		counters.put("c07w", statistics.cultureWrong);
		// For example, 12 literature and 3 foreign-word correct answers are sent as c08c = 15, and
		// the map carries nothing that tells the two apart.
		counters.put("c08c", statistics.literatureCorrect + statistics.foreignWordsCorrect);
		counters.put("c08w", statistics.literatureWrong + statistics.foreignWordsWrong);
		counters.put("c09c", statistics.moviesAndTvCorrect);
		counters.put("c09w", statistics.moviesAndTvWrong);
		counters.put("c10c", statistics.musicCorrect);
		counters.put("c10w", statistics.musicWrong);
		counters.put("c11c", statistics.sportsCorrect);
		counters.put("c11w", statistics.sportsWrong);
		counters.put("c12c", statistics.technologyCorrect);
		counters.put("c12w", statistics.technologyWrong);
		return counters;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so setContentView creates the Play Games sign-in client.
		hasGooglePlayPopup = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		contentContainer = findViewById(R.id.contentContainer);
		playSoundsButton = findViewById(R.id.playSoundsButton);
		playSoundsLabel = findViewById(R.id.playSoundsLabel);
		playMusicButton = findViewById(R.id.playMusicButton);
		playMusicLabel = findViewById(R.id.playMusicLabel);
		colorSchemeButton = findViewById(R.id.colorSchemeButton);
		colorSchemeLabel = findViewById(R.id.colorSchemeLabel);
		googlePlayGamesButton = findViewById(R.id.googlePlayGamesButton);
		googlePlayGamesLabel = findViewById(R.id.googlePlayGamesLabel);
		purchaseButton = findViewById(R.id.purchaseButton);
		purchaseIcon = findViewById(R.id.purchaseIcon);
		purchaseLabel = findViewById(R.id.purchaseLabel);
		accountLabel = findViewById(R.id.accountLabel);
		linkAccountButton = findViewById(R.id.linkAccountButton);
		updateEmailButton = findViewById(R.id.updateEmailButton);
		enrichStatisticsButton = findViewById(R.id.enrichStatisticsButton);
		deletionButton = findViewById(R.id.deletionButton);
		deletionButtonIcon = findViewById(R.id.deletionButtonIcon);
		deletionButtonLabel = findViewById(R.id.deletionButtonLabel);
		logoutButton = findViewById(R.id.logoutButton);
		linkAccountPopup = findViewById(R.id.linkAccountPopup);
		linkAccountPopupEmailInput = findViewById(R.id.linkAccountPopupEmailInput);
		linkAccountPopupPasswordInput = findViewById(R.id.linkAccountPopupPasswordInput);
		linkAccountPopupConfirmButton = findViewById(R.id.linkAccountPopupConfirmButton);
		linkAccountPopupConfirmButtonIcon = findViewById(R.id.linkAccountPopupConfirmButtonIcon);
		linkAccountPopupDeclineButton = findViewById(R.id.linkAccountPopupDeclineButton);
		updateEmailPopup = findViewById(R.id.updateEmailPopup);
		updateEmailPopupEmailInput = findViewById(R.id.updateEmailPopupEmailInput);
		updateEmailPopupPasswordInput = findViewById(R.id.updateEmailPopupPasswordInput);
		updateEmailPopupConfirmButton = findViewById(R.id.updateEmailPopupConfirmButton);
		updateEmailPopupConfirmButtonIcon = findViewById(R.id.updateEmailPopupConfirmButtonIcon);
		updateEmailPopupDeclineButton = findViewById(R.id.updateEmailPopupDeclineButton);
		enrichStatisticsPopup = findViewById(R.id.enrichStatisticsPopup);
		enrichStatisticsPopupConfirmButton = findViewById(R.id.enrichStatisticsPopupConfirmButton);
		enrichStatisticsPopupConfirmButtonIcon = findViewById(R.id.enrichStatisticsPopupConfirmButtonIcon);
		enrichStatisticsPopupDeclineButton = findViewById(R.id.enrichStatisticsPopupDeclineButton);

		// One listener serves all of them, and onClick tells the controls apart by view id, so a
		// new button needs both an entry here and a branch there.
		for (View view : new View[] {playSoundsButton, playMusicButton, colorSchemeButton, googlePlayGamesButton, purchaseButton,
				linkAccountButton, updateEmailButton, enrichStatisticsButton, deletionButton, logoutButton,
				linkAccountPopupConfirmButton, linkAccountPopupDeclineButton, updateEmailPopupConfirmButton,
				updateEmailPopupDeclineButton, enrichStatisticsPopupConfirmButton, enrichStatisticsPopupDeclineButton}) {
			view.setOnClickListener(this);
		}

		// Labels are filled before the screen first shows: sound, music and scheme from settings,
		// then the Play Games, account and deletion state.
		updateSettingsViews();
		onSignInStateChanged();
		updateAccountViews();
		updateDeletionViews();
		// Transferring old statistics is offered until it is done once.
		enrichStatisticsButton.setVisibility(user.isStatisticsEnriched() ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The billing client is set up once per screen, after the first resume: a setup that fails
		// at once shows its error popup, whose sound needs the players that onResume creates.
		if (billingClient == null) {
			billingListener = new PurchaseUpdateHandler(this);
			// The null check is the once-only guard: a later resume finds the client and neither
			// replaces it nor restarts setup.
			billingClient = new e.a.a.a.d_2(this);
			startBillingSetup();
		}
	}

	@Override
	public void onSignInStateChanged() {
		// Offers the opposite of the current state: connect while signed out, disconnect while
		// signed in. onCreate calls it once to set the first label.
		googlePlayGamesLabel.setText(isSignedIn() ? R.string.settings_google_play_games_disconnect : R.string.settings_google_play_games_connect);
	}

	@Override
	public void onBackPressed() {
		// handleBackPress goes first; when it returns true, this press ends here.
		if (handleBackPress()) return;

		// Only one popup closes per press, tried in this order; with none shown, the activity goes
		// back normally.
		if (linkAccountPopup.isShown()) hideLinkAccountPopup();
		else if (updateEmailPopup.isShown()) hidePopup(updateEmailPopup, popupShadow, new SettingsCheckRunnable(this), updateEmailPopupConfirmButton, updateEmailPopupDeclineButton);
		else if (enrichStatisticsPopup.isShown()) hideEnrichStatisticsPopup();
		else super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		final int id = view.getId();
		// The id is read before handleTap, and a true result swallows the whole tap.
		if (handleTap(true)) return;

		if (id == R.id.playSoundsButton) {
			// Each toggle flips the flag, saves, then relabels, so the label always shows the
			// saved value.
			settings.playSounds = !settings.playSounds;
			saveSettings();
			updateSettingsViews();
		}
		else if (id == R.id.playMusicButton) {
			settings.playMusic = !settings.playMusic;
			saveSettings();
			updateSettingsViews();
		}
		else if (id == R.id.colorSchemeButton) {
			// An unknown scheme counts as the last one, so the next tap gives green.
			int index = Arrays.asList(COLOR_SCHEMES).indexOf(settings.colorScheme);
			// For example, "red" at 3 becomes "pink" at 4, and "light-blue" at 7 wraps to (7 + 1)
			// % 8 = 0, green.
			settings.colorScheme = COLOR_SCHEMES[(index + 1) % COLOR_SCHEMES.length];
			saveSettings();
			updateSettingsViews();
			// The screen shows the scheme at once: its theme, and the window background taken from it.
			applyColorScheme();
			TypedValue background = new TypedValue();
			getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
			// With resolveRefs true, the attribute is followed to its resource, whose id becomes
			// the window background for the theme just applied.
			getWindow().setBackgroundDrawableResource(background.resourceId);
		}
		else if (id == R.id.googlePlayGamesButton) {
			// The same button signs out when signed in and starts sign-in otherwise, matching the
			// label from onSignInStateChanged.
			if (isSignedIn()) {
				// Disconnecting also stops the silent sign-in on the next resume.
				markNotSignedIn();
				// ReloadOnComplete is attached with this activity to the sign-out task.
				signInClient.signOut().b(this, new ReloadOnComplete(this));
			}
			else startSignInIntent();
		}
		else if (id == R.id.purchaseButton) {
			// A purchase needs a connected billing client: until it is connected, the purchases
			// listener gets "service disconnected" at once, as the billing client reports it.
			e.a.a.a.d_2 client = (e.a.a.a.d_2) billingClient;
			// When a() returns true, this branch does nothing further.
			if (!client.a()) billingListener.handlePurchases(e.a.a.a.p.l, null);
		}
		else if (id == R.id.linkAccountButton) showLinkAccountPopup();
		else if (id == R.id.linkAccountPopupConfirmButton) linkAccount();
		else if (id == R.id.updateEmailButton) displayPopupWithShadow(updateEmailPopup, updateEmailPopupConfirmButton, updateEmailPopupDeclineButton);
		else if (id == R.id.updateEmailPopupConfirmButton) updateEmail();
		else if (id == R.id.enrichStatisticsButton) displayPopupWithShadow(enrichStatisticsPopup, enrichStatisticsPopupConfirmButton, enrichStatisticsPopupDeclineButton);
		else if (id == R.id.enrichStatisticsPopupConfirmButton) {
			// Every network action checks the connection first and returns before any spinner
			// starts.
			if (checkInternetConnection() == false) return;
			animateRefresh(enrichStatisticsPopupConfirmButton, enrichStatisticsPopupConfirmButtonIcon);
			// The device counters are the call's data; SettingsEnrichCallback and
			// SettingsSyncFailure are attached with this activity.
			functions.a("enrichStatistics", deviceStatistics(), new r())
					.f(this, new SettingsEnrichCallback(this))
					.d(this, new SettingsSyncFailure(this));
			// Cleared as soon as the call is started, not when it completes, so this happens even
			// if the call fails.
			clearAnalyticsProperty("enrich_statistics");
		}
		else if (id == R.id.deletionButton) {
			if (checkInternetConnection() == false) return;
			animateRefresh(deletionButton, deletionButtonIcon);
			// The branch follows the user's current flag: a requested deletion is withdrawn,
			// otherwise one is requested. This is the action updateDeletionViews names on the
			// label.
			if (user.isDeletionRequested()) {
				// No data is sent either way; each direction has its own pair of listeners.
				functions.a("cancelUserDeletion", null, new r())
						.f(this, new SettingsProfileCallback(this))
						.d(this, new SettingsRetryFailure(this));
				clearAnalyticsProperty("cancel_user_deletion");
			}
			else {
				functions.a("requestUserDeletion", null, new r())
						.f(this, new SettingsDateCallback(this))
						.d(this, new SettingsNetworkFailure(this));
				clearAnalyticsProperty("request_user_deletion");
			}
		}
		else if (id == R.id.logoutButton) {
			logout();
			// Back to the sign-in screen, which stays below the menu; the screens above it close.
			Intent intent = new Intent(this, SignInActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		// Each decline button closes its popup the way the back key does.
		else if (id == R.id.linkAccountPopupDeclineButton || id == R.id.updateEmailPopupDeclineButton
				|| id == R.id.enrichStatisticsPopupDeclineButton) onBackPressed();
	}

	/**
	 * The popup buttons stay unclickable until SettingsEnableRunnable runs after the show
	 * animation.
	 */
	public void showLinkAccountPopup() {
		linkAccountPopupConfirmButton.setClickable(false);
		linkAccountPopupDeclineButton.setClickable(false);
		displayPopupWithShadow(linkAccountPopup);
		// The delay is the popup animation duration from resources, in milliseconds; taps before
		// then meet the buttons made unclickable above.
		handler.postDelayed(new SettingsEnableRunnable(this), getResources().getInteger(R.integer.animation_popup_duration));
	}

	/**
	 * Turns the signed-in guest into an email account (linkWithCredential, run the way
	 * SettingsAccountLinker runs the auth requests).
	 */
	public void linkAccount() {
		// The keyboard is hidden even when the connection check then stops the link.
		hideKeyboard();
		if (checkInternetConnection() == false) return;

		// The email is trimmed and lower-cased while the password is only trimmed, so both lose
		// surrounding spaces and only the email loses capitals.
		String email = linkAccountPopupEmailInput.getText().toString().trim().toLowerCase();
		String password = linkAccountPopupPasswordInput.getText().toString().trim();
		// An empty field stops here with a message, before any spinner starts or any request is
		// built.
		if (email.isEmpty() || password.isEmpty()) {
			showErrorMessage(getString(R.string.please_verify_your_input));
			return;
		}

		// hideLinkProgress and clearLinkAccountForm below are the methods here that restore the
		// person-add icon and stop this animation.
		animateRefresh(linkAccountPopupConfirmButton, linkAccountPopupConfirmButtonIcon);
		FirebaseAuth auth = firebaseAuth;
		l_2.e(email);
		l_2.e(password);
		jg api = auth.e_3;
		x0 callback = new x0(auth);
		// The request carries the typed email and password and is bound to currentUser before it
		// is passed to api.a.
		fj request = new LinkEmailPasswordRequest(email, password);
		request.e(auth.a_4);
		request.f(currentUser);
		request.c(callback);
		request.d(callback);
		i_2 task = api.a(request);
		task.f(this, new SettingsUserCallback(this));
		// SettingsErrorWithEmail is built with the typed email, so the failure side holds it
		// without rereading the input.
		task.d(this, new SettingsErrorWithEmail(this, email));
	}

	/**
	 * The current password confirms the change first (reauthenticate); SettingsAccountLinker then
	 * sets the new email.
	 */
	public void updateEmail() {
		hideKeyboard();
		if (checkInternetConnection() == false) return;

		// Read and checked exactly as in linkAccount.
		String email = updateEmailPopupEmailInput.getText().toString().trim().toLowerCase();
		String password = updateEmailPopupPasswordInput.getText().toString().trim();
		if (email.isEmpty() || password.isEmpty()) {
			showErrorMessage(getString(R.string.please_verify_your_input));
			return;
		}

		animateRefresh(updateEmailPopupConfirmButton, updateEmailPopupConfirmButtonIcon);
		FirebaseAuth auth = firebaseAuth;
		l_2.e(password);
		jg api = auth.e_3;
		x0 callback = new x0(auth);
		// Only the password and currentUser.e2() go into this request; the typed new email is held
		// back and handed to SettingsAccountLinker below.
		fj request = new ReauthenticateRequest(currentUser.e2(), password);
		request.e(auth.a_4);
		request.f(currentUser);
		request.c(callback);
		request.d(callback);
		i_2 task = api.a(request);
		task.f(this, new SettingsAccountLinker(this, email));
		task.d(this, new SettingsAccountFailure(this));
	}

	public void updateSettingsViews() {
		playSoundsLabel.setText(settings.playSounds ? R.string.settings_sounds_on : R.string.settings_sounds_off);
		playMusicLabel.setText(settings.playMusic ? R.string.settings_music_on : R.string.settings_music_off);
		// Math.max clamps an unknown scheme, index -1, to 0, so the label shows the first name.
		// The names array must list schemes in COLOR_SCHEMES order.
		int index = Math.max(0, Arrays.asList(COLOR_SCHEMES).indexOf(settings.colorScheme));
		String name = getResources().getStringArray(R.array.settings_color_scheme_names)[index];
		colorSchemeLabel.setText(String.format(getString(R.string.settings_color_scheme), name));
	}

	/**
	 * A guest can link an email; an email account can change it.
	 */
	public void updateAccountViews() {
		// With no current user both flags are false: both buttons hide and the guest label shows.
		boolean guest = currentUser != null && currentUser.j2();
		boolean emailAccount = currentUser != null && !currentUser.j2();
		linkAccountButton.setVisibility(guest ? View.VISIBLE : View.GONE);
		updateEmailButton.setVisibility(emailAccount ? View.VISIBLE : View.GONE);
		if (emailAccount) accountLabel.setText(String.format(getString(R.string.settings_account_email), currentUser.e2()));
		else accountLabel.setText(R.string.settings_account_guest);
	}

	public void updateDeletionViews() {
		deletionButtonLabel.setText(user.isDeletionRequested() ? R.string.settings_cancel_deletion : R.string.settings_request_deletion);
	}

	public void hideDeletionProgress() {
		// Undoes the spinner in three steps: clickable again, icon restored, animation stopped.
		// hideEnrichProgress, hideLinkProgress and resetEmailForm repeat these steps with their
		// own icons.
		deletionButton.setClickable(true);
		deletionButtonIcon.setBackgroundResource(R.drawable.ic_baseline_delete_sweep_24);
		deletionButtonIcon.clearAnimation();
	}

	public void hideEnrichProgress() {
		enrichStatisticsPopupConfirmButton.setClickable(true);
		enrichStatisticsPopupConfirmButtonIcon.setBackgroundResource(R.drawable.ic_baseline_merge_type_24);
		enrichStatisticsPopupConfirmButtonIcon.clearAnimation();
	}

	public void hideEnrichStatisticsPopup() {
		hideEnrichProgress();
		// Progress is reset first; unlike the other two popups, hidePopup gets no end runnable
		// here.
		hidePopup(enrichStatisticsPopup, popupShadow, null, enrichStatisticsPopupConfirmButton, enrichStatisticsPopupDeclineButton);
	}

	public void hideLinkProgress() {
		linkAccountPopupConfirmButton.setClickable(true);
		linkAccountPopupConfirmButtonIcon.setBackgroundResource(R.drawable.ic_baseline_person_add_24);
		linkAccountPopupConfirmButtonIcon.clearAnimation();
	}

	public void hideLinkAccountPopup() {
		// The keyboard goes first, since this popup holds the two text inputs.
		hideKeyboard();
		// Unlike the enrich popup, no progress reset happens here; hidePopup gets
		// SettingsRefreshRunnable.
		hidePopup(linkAccountPopup, popupShadow, new SettingsRefreshRunnable(this), linkAccountPopupConfirmButton, linkAccountPopupDeclineButton);
	}

	public void clearLinkAccountForm() {
		// Empties both inputs and restores the icon, but leaves the confirm button's clickable
		// state as it is, unlike hideLinkProgress.
		linkAccountPopupEmailInput.setText("");
		linkAccountPopupPasswordInput.setText("");
		linkAccountPopupConfirmButtonIcon.setBackgroundResource(R.drawable.ic_baseline_person_add_24);
		linkAccountPopupConfirmButtonIcon.clearAnimation();
	}

	public void resetEmailForm() {
		updateEmailPopupConfirmButton.setClickable(true);
		updateEmailPopupConfirmButtonIcon.setBackgroundResource(R.drawable.ic_baseline_email_24);
		updateEmailPopupConfirmButtonIcon.clearAnimation();
	}

	/**
	 * The confirmation is a toast, since a message popup is dropped while the popup hides.
	 */
	public void onEmailUpdated() {
		resetEmailForm();
		// Called before updateAccountViews changes the account label and buttons.
		animateLayoutChange(contentContainer);
		updateAccountViews();
		// The same end runnable as the back-key path in onBackPressed.
		hidePopup(updateEmailPopup, popupShadow, new SettingsCheckRunnable(this), updateEmailPopupConfirmButton, updateEmailPopupDeclineButton);
		showToast(getString(R.string.settings_email_updated));
	}

	public void clearUpdateEmailForm() {
		// Clears only the inputs; the confirm icon is left to resetEmailForm.
		updateEmailPopupEmailInput.setText("");
		updateEmailPopupPasswordInput.setText("");
	}
}
