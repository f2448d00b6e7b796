/*
 * Holds the helpers the screens share: error logging, German number formatting, sharing, support
 * mail, legal links, the store page and the version name. Every outgoing intent goes through
 * startChooser, which turns a failure to start into an error message on the activity. The link
 * openers first require checkInternetConnection to pass.
 */
package app.main.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.text.NumberFormat;
import java.util.Locale;

import app.billing.ui.BaseActivity;

import de.rs.besserwisser.R;

/**
 * Static helpers shared by the screens.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /*
     * Errors
     */

    /**
     * Reports a non-fatal error. e may be null.
     */
    public static void logError(Exception e) {
        // Logs at error level under one fixed tag for the whole app.
        Log.e("Besserwisser", "Non-fatal error", e);
    }

    /*
     * Formatting
     */

    /**
     * Groups digits the German way, e.g. 1234 gives "1.234".
     */
    public static String formatNumber(int number) {
        // A new formatter is made on each call. Negative numbers keep the grouping, so -1234567
        // gives "-1.234.567".
        return NumberFormat.getIntegerInstance(Locale.GERMANY).format(number);
    }

    /*
     * Sharing and contact
     */

    public static void share(BaseActivity activity, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The subject doubles as the chooser title.
        startChooser(activity, intent, subject);
    }

    /**
     * An email to support with the given subject.
     */
    public static void contact(BaseActivity activity, String subject) {
        // ACTION_SENDTO with a mailto address limits the chooser to apps that handle that scheme.
        // The address comes from the support_mail string resource.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.support_mail)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        startChooser(activity, intent, subject);
    }

    /*
     * Links
     */

    public static void openTermsAndConditions(BaseActivity activity) {
        openUrl(activity, activity.getString(R.string.terms_and_conditions_link));
    }

    public static void openPrivacyPolicy(BaseActivity activity) {
        openUrl(activity, activity.getString(R.string.privacy_policy_link));
    }

    /**
     * Opens the app's store page in the Play Store app, or in a browser if that fails.
     */
    public static void rateApp(BaseActivity activity) {
        // Without a connection nothing opens at all, not even the browser fallback.
        if (!activity.checkInternetConnection()) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (Exception e) {
            // openUrl checks the connection a second time, then shows the web store page through a
            // chooser.
            openUrl(activity, activity.getString(R.string.store_page_link));
        }
    }

    private static void openUrl(BaseActivity activity, String url) {
        if (!activity.checkInternetConnection()) {
            return;
        }
        // The chooser title comes from browser_choose, not from the link.
        startChooser(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), activity.getString(R.string.browser_choose));
    }

    private static void startChooser(BaseActivity activity, Intent intent, String title) {
        try {
            activity.startActivity(Intent.createChooser(intent, title));
        } catch (Exception e) {
            // Any exception, not only a missing handler app, ends in the same no-apps message.
            activity.showErrorMessage(activity.getString(R.string.browser_no_apps_found));
        }
    }

    /*
     * App
     */

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            logError(e);
            // Returns an empty name after logging, so callers always get a String.
            return "";
        }
    }

    /**
     * A game that needs a newer question set than this app has: asks for an app update.
     */
    public static void showPendingDecisionDialog(BaseActivity activity) {
        // A period is appended to the resource text before it is shown with the update icon.
        activity.showMessage(activity.getString(R.string.functions_api_game_app_update_required) + ".",
                R.drawable.ic_baseline_system_update_24);
    }
}
