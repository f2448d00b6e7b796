/*
 * Runs the main menu screen: one click handler dispatches on view id to open the other screens,
 * share, rate or contact, and turns the logo into a three-tap easter egg. onCreate binds the
 * views, makes this activity their listener, passes flags and the user id to analytics and
 * messaging clients, and decides, the first time only, whether to show the update popup. onResume
 * reloads user and settings and restarts the looping animations. logoClickCount ties together the
 * logo handling, onResume and the extra handed to the About screen.
 */
package de.rs.besserwisser.activity.basic;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;

import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.game.GameOverviewActivity;
import de.rs.common.view.PopupView;

import e.b.b.b.i.m.o1;
import e.b.b.b.i.m.s2;
import e.b.d.t.i_2;

import app.main.common.AppUtils;
import app.core.ui.event.AnalyticsEvent;
import app.firebase.listeners.SuggestPopupRunnable;
import app.firebase.FirebaseActivity;
import app.firebase.listeners.MenuHideRunnable;

public class MenuActivity extends FirebaseActivity implements View.OnClickListener {

	public LinearLayout contentContainer;
	public ImageView logoView, gameOverviewButtonIcon;
	public RelativeLayout gameOverviewButton, suggestQuestionButton, helpButton, settingsButton, rateButton,
							shareButton, contactButton, aboutButton, updateConfirmButton;
	public PopupView updatePopup;
	public ImageView updatePopupIcon1, updatePopupIcon2, updatePopupIcon3;
	public TextView updatePopupText;
	public Animation floatingLogoAnimation, playIconAnimation;
	/**
	 * Counts logo taps; it never passes 3 because the third tap removes the logo's click listener,
	 * so 3 means the logo is shown crashed.
	 */
	public int logoClickCount;

	@Override
	public void onSignInStateChanged() {

		// Syncs the account only when signed in and the user's statistics are not yet enriched.
		if (isSignedIn() == true && user.isStatisticsEnriched() == false) syncAccount(false);
	}

	@Override
	public void onBackPressed() {

		if (handleBackPress() == true) return;

		// An open update popup is closed first; only when none is shown does back call
		// finishAffinity, which finishes this activity and those below it in the task.
		if (updatePopup.isShown() == true) hidePopupWithShadow(updatePopup, updateConfirmButton);
		else finishAffinity();
	}

	@Override
	public void onClick(View view) {

		final int id = view.getId();
		// handleTap(false) can swallow the tap, in which case nothing else runs, not even the
		// sound.
		if (handleTap(false) == true) return;
		// Logo taps get their own punch sounds below instead of the generic tap sound.
		if (id != R.id.logoView) playSoundFor(AnalyticsEvent.TAP);

		if (id == R.id.logoView) {
			logoClickCount ++;

			// Taps one and two only play the punch sound; tap three crashes the logo.
			if (logoClickCount < 3) playSoundFor(AnalyticsEvent.LOGO_PUNCH);
			else {
				logoView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.logo_crash));
				playSoundFor(AnalyticsEvent.LOGO_PUNCH_FINAL);

				// The crashed image is resolved from a theme attribute so it follows the active
				// theme; getResourceId falls back to 0 if the attribute is missing, and the
				// TypedArray is recycled once read.
				TypedArray themeAttributes = getTheme().obtainStyledAttributes(new int[] {R.attr.drawable_background_logo_crashed});
				int logoCrashedDrawableResource = themeAttributes.getResourceId(0, 0);
				themeAttributes.recycle();

				logoView.setImageDrawable(getDrawable(logoCrashedDrawableResource));
				// Removing the listener keeps logoClickCount at 3 for the rest of this activity's
				// life.
				logoView.setOnClickListener(null);
			}
		}

		else if (id == R.id.gameOverviewButton) {
			// With a deletion request pending the game overview is not opened; the message popup
			// explains why instead.
			if (user.isDeletionRequested() == true) {

				// Send 'MESSAGE TO USER' - a deletion request has been created.
				String content = getString(R.string.deletion_requested_text);
				String headline = getString(R.string.deletion_requested);
				messageHeadline.setText(headline);
				messageIcon.setBackgroundResource(R.drawable.ic_baseline_account_circle_24);
				messageContent.setText(content);
				showMessagePopup();
			}

			else startActivity(new Intent(this, GameOverviewActivity.class));
		}
		else if (id == R.id.suggestQuestionButton) {
			if (checkInternetConnection() == false) return;
			startActivity(new Intent(this, SuggestQuestionActivity.class));
		}
		else if (id == R.id.helpButton) startActivity(new Intent(this, HelpActivity.class));
		else if (id == R.id.settingsButton) {
			startActivity(new Intent(this, SettingsActivity.class));
			// MenuHideRunnable is posted to run after twice the fade duration, e.g. 600 ms if the
			// integer resource is 300.
			handler.postDelayed(new MenuHideRunnable(this), getResources().getInteger(R.integer.animation_fade_duration) * 2);
		}
		else if (id == R.id.rateButton) AppUtils.rateApp(this);
		else if (id == R.id.shareButton) {
			String username = user.getName();
			// A null name picks the generic share text; otherwise share_text_mp is formatted with
			// the name.
			if (username == null) AppUtils.share(this, getString(R.string.application_name), getString(R.string.share_text));
			else AppUtils.share(this, getString(R.string.application_name), String.format(getString(R.string.share_text_mp), username));
		}
		else if (id == R.id.contactButton) AppUtils.contact(this, getString(R.string.application_name));
		else if (id == R.id.aboutButton) {
			Intent intent = new Intent(this, AboutActivity.class);
			// True only once the logo has crashed, i.e. after the third tap.
			intent.putExtra("logoCrashed", logoClickCount == 3);
			startActivity(intent);
		}
		else if (id == R.id.updateConfirmButton) hidePopupWithShadow(updatePopup, updateConfirmButton);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already in place while the base class's
		// onCreate runs.
		hasGooglePlayPopup = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);

		floatingLogoAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.floating_logo);
		playIconAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.play_icon);

		contentContainer = findViewById(R.id.contentContainer);
		logoView = findViewById(R.id.logoView);
		gameOverviewButton = findViewById(R.id.gameOverviewButton);
		gameOverviewButtonIcon = findViewById(R.id.gameOverviewButtonIcon);
		suggestQuestionButton = findViewById(R.id.suggestQuestionButton);
		helpButton = findViewById(R.id.helpButton);
		settingsButton = findViewById(R.id.settingsButton);
		rateButton = findViewById(R.id.rateButton);
		shareButton = findViewById(R.id.shareButton);
		contactButton = findViewById(R.id.contactButton);
		aboutButton = findViewById(R.id.aboutButton);
		updatePopup = findViewById(R.id.updatePopup);
		updatePopupIcon1 = findViewById(R.id.updatePopupIcon1);
		updatePopupIcon2 = findViewById(R.id.updatePopupIcon2);
		updatePopupIcon3 = findViewById(R.id.updatePopupIcon3);
		updatePopupText = findViewById(R.id.updatePopupText);
		updateConfirmButton = findViewById(R.id.updateConfirmButton);
		// This activity is the single click listener for every button; onClick tells them apart by
		// view id.
		logoView.setOnClickListener(this);
		gameOverviewButton.setOnClickListener(this);
		suggestQuestionButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		rateButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		contactButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		updatePopupText.setText(R.string.update_popup_content);
		updateConfirmButton.setOnClickListener(this);

		// Hand the enabled flag to the analytics client's executor.
		s2 measurement = analytics.a;
		o1 enableCollection = new o1(measurement, Boolean.TRUE);
		measurement.c.execute(enableCollection);

		i_2.a().b(true);
		i_2.a().d(user.getId());
		i_2.a().c("cs", settings.colorScheme);

		FirebaseMessaging.c().h(true);

		// The update popup is offered only to users with at least one game, counted locally or on
		// the account.
		boolean userHasLocalStatistics = (statistics.getGameCount() > 0);
		boolean userHasAccountStatistics = (user.getStatistics().getTotalGames() > 0);

		boolean showUpdatePopup = (userHasLocalStatistics == true || userHasAccountStatistics == true);
		// The decision is made only once: updatePopupShown is set and saved even when
		// showUpdatePopup is false, so a user with zero games at first launch never sees the popup
		// later.
		if (getState().updatePopupShown == false) {
			if (showUpdatePopup == true) {
				// SuggestPopupRunnable runs after one fade duration, while the popup and shadow
				// are made visible and clickable right away so taps on them are consumed instead
				// of reaching the menu underneath.
				new Handler().postDelayed(new SuggestPopupRunnable(this), getResources().getInteger(R.integer.animation_fade_duration));

				Animation a1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.floating_popup_icon_1);
				Animation a2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.floating_popup_icon_2);
				Animation a3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.floating_popup_icon_3);

				updatePopupIcon1.startAnimation(a1);
				updatePopupIcon2.startAnimation(a2);
				updatePopupIcon3.startAnimation(a3);

				popupShadow.setVisibility(View.VISIBLE);
				updatePopup.setVisibility(View.VISIBLE);
				popupShadow.setClickable(true);
				updatePopup.setClickable(true);
			}

			getState().updatePopupShown = true;
			saveSettings();
		}
	}

	@Override
	public void onResume() {
		// User and settings are reloaded on every resume, before super.onResume runs.
		loadUser();
		loadSettings();
		super.onResume();

		// Restores the content's visibility on every resume.
		contentContainer.setVisibility(View.VISIBLE);
		// A crashed logo stays still; otherwise the float restarts from its beginning because
		// clearAnimation drops any running instance first.
		if (logoClickCount < 3) {
			logoView.clearAnimation();
			logoView.startAnimation(floatingLogoAnimation);
		}
		gameOverviewButtonIcon.clearAnimation();
		gameOverviewButtonIcon.startAnimation(playIconAnimation);
	}
}
