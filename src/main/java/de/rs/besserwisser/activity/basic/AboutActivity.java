package de.rs.besserwisser.activity.basic;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.main.common.AppUtils;
import app.firebase.BaseGameActivity;
import de.rs.besserwisser.R;

import java.util.Calendar;

/**
 * The information about the app with some legal information.
 */
public class AboutActivity extends BaseGameActivity implements View.OnClickListener {

    /**
     * Set once from the launching intent in onCreate and read again on every onResume.
     */
    public boolean logoCrashed;
    public Animation floatingLogoAnimation;
    public Animation heartAnimation;
    public ImageView logoView;
    public TextView versionText;
    public ImageView heartIcon;
    public TextView copyrightText;
    public RelativeLayout furtherGamesButton;
    public RelativeLayout termsButton;
    public RelativeLayout privacyButton;
    public RelativeLayout imprintButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // getExtras() is dereferenced directly, so the launching intent must carry extras; an
        // absent logoCrashed key reads as false.
        logoCrashed = getIntent().getExtras().getBoolean("logoCrashed");
        floatingLogoAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.floating_logo);
        heartAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart);

        logoView = findViewById(R.id.logoView);
        versionText = findViewById(R.id.versionAndReleaseDateText);
        heartIcon = findViewById(R.id.heartIcon);
        copyrightText = findViewById(R.id.copyrightText);

        furtherGamesButton = findViewById(R.id.furtherGamesButton);
        furtherGamesButton.setOnClickListener(this);
        termsButton = findViewById(R.id.termsAndConditionsButton);
        termsButton.setOnClickListener(this);
        privacyButton = findViewById(R.id.privacyPolicyButton);
        privacyButton.setOnClickListener(this);
        imprintButton = findViewById(R.id.imprintButton);
        imprintButton.setOnClickListener(this);

        // If the logo has crashed, show the crashed logo
        if (logoCrashed) {
            // Resolves the theme attribute to a drawable resource id; index 0 matches the single
            // attribute requested, and 0 comes back if the theme does not define it.
            TypedArray ta = getTheme().obtainStyledAttributes(new int[] {
                    R.attr.drawable_background_logo_crashed });
            int drawableResId = ta.getResourceId(0, 0);
            // The TypedArray must be recycled once the id has been read; it is not touched
            // afterwards.
            ta.recycle();
            logoView.setImageDrawable(getDrawable(drawableResId));
        }

        // The placeholders are filled with the app's version name and a fixed release-date string.
        versionText.setText(String.format(
                getString(R.string.version_and_release_date),
                AppUtils.getVersionName(this), "20.07.2021"));
        // The heart is 1.4 times the version text size in pixels, e.g. 40 px text gives a 56 px
        // square; requestLayout then applies the changed params.
        int heartSize = (int) (versionText.getTextSize() * 1.4f);
        heartIcon.getLayoutParams().width = heartSize;
        heartIcon.getLayoutParams().height = heartSize;
        heartIcon.requestLayout();

        int releaseYear = 2013;
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Clamps the year to at least 2021, so a device clock set to 2019 still yields 2021 and
        // the text reads 2013-2021; with 2024 it reads 2013-2024.
        currentYear = (currentYear < 2021) ? 2021 : currentYear;
        String years = (releaseYear == currentYear) ? String.valueOf(releaseYear) : releaseYear + "-" + currentYear;
        copyrightText.setText(String.format(getString(R.string.rs_games_copyright), years));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Animations are restarted on each resume; clearing first makes each one start again from
        // the beginning.
        if (!logoCrashed) {
            logoView.clearAnimation();
            logoView.startAnimation(floatingLogoAnimation);
        }
        heartIcon.clearAnimation();
        heartIcon.startAnimation(heartAnimation);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // When handleTap(true) returns true the click is dropped before any button id is checked.
        if (handleTap(true)) {
            return;
        }

        // Further games
        if (id == R.id.furtherGamesButton) {
            // Nothing is opened here when checkInternetConnection returns false.
            if (checkInternetConnection()) {
                try {
                    // Tries the store link first; if startActivity throws, for instance
                    // ActivityNotFoundException when no app handles it, falls back to a chooser
                    // for the web link, and shows the no-apps error only if that also throws.
                    Intent browserIntent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.google_play_link_rs_games_market)));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    try {
                        Intent chooser = Intent.createChooser(new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse(getString(R.string.google_play_link_rs_games))),
                                getString(R.string.browser_choose));
                        startActivity(chooser);
                    } catch (Exception ee) {
                        showErrorMessage(getString(R.string.browser_no_apps_found));
                    }
                }
            }
        } // Terms and conditions
          else if (id == R.id.termsAndConditionsButton) {
            AppUtils.openTermsAndConditions(this);
        } // Privacy policy
          else if (id == R.id.privacyPolicyButton) {
            AppUtils.openPrivacyPolicy(this);
        } // Imprint
          else if (id == R.id.imprintButton) {
            if (checkInternetConnection()) {
                try {
                    // The imprint has a single link: if starting the chooser fails, the error
                    // message is shown straight away.
                    Intent chooser = Intent.createChooser(new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.imprint_page))),
                            getString(R.string.browser_choose));
                    startActivity(chooser);
                } catch (Exception ee) {
                    showErrorMessage(getString(R.string.browser_no_apps_found));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If handleBackPress returns true the press is consumed here; otherwise it goes on to the
        // superclass.
        if (handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }
}
