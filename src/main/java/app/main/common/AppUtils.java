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

import e.b.b.b.i.a.dv2;

/**
 * Static helpers shared by the screens. Several names stand for one function each: logError,
 * share, contact, openTermsAndConditions and openPrivacyPolicy hold the work, and the other
 * names delegate to them.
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
        Log.e("Besserwisser", "Non-fatal error", e);
    }

    public static void logException(Exception e) {
        logError(e);
    }

    public static void handleException(Exception e) {
        logError(e);
    }

    /*
     * Formatting
     */

    /**
     * Groups digits the German way, e.g. 1234 gives "1.234".
     */
    public static String formatNumber(int number) {
        return NumberFormat.getIntegerInstance(Locale.GERMANY).format(number);
    }

    /**
     * The share of part in total as percent text, the same text as dv2.w0. Both callers pass
     * false for the flag.
     */
    public static String formatPercentage(int part, int total, boolean flag) {
        return dv2.w0(part, total);
    }

    public static String formatRatio(int part, int total, boolean flag) {
        return formatPercentage(part, total, flag);
    }

    /*
     * Sharing and contact
     */

    public static void share(BaseActivity activity, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startChooser(activity, intent, subject);
    }

    public static void shareText(BaseActivity activity, String subject, String text) {
        share(activity, subject, text);
    }

    /**
     * An email to support with the given subject.
     */
    public static void contact(BaseActivity activity, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.support_mail)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        startChooser(activity, intent, subject);
    }

    public static void contactSupport(BaseActivity activity, String subject) {
        contact(activity, subject);
    }

    /*
     * Links
     */

    public static void openTermsAndConditions(BaseActivity activity) {
        openUrl(activity, activity.getString(R.string.terms_and_conditions_link));
    }

    public static void showTermsAndConditions(BaseActivity activity) {
        openTermsAndConditions(activity);
    }

    public static void openLink(BaseActivity activity) {
        openTermsAndConditions(activity);
    }

    public static void openPrivacyPolicy(BaseActivity activity) {
        openUrl(activity, activity.getString(R.string.privacy_policy_link));
    }

    public static void showPrivacyPolicy(BaseActivity activity) {
        openPrivacyPolicy(activity);
    }

    public static void openSupport(BaseActivity activity) {
        openPrivacyPolicy(activity);
    }

    /**
     * Opens the app's store page in the Play Store app, or in a browser if that fails.
     */
    public static void rateApp(BaseActivity activity) {
        if (!activity.checkInternetConnection()) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (Exception e) {
            openUrl(activity, activity.getString(R.string.store_page_link));
        }
    }

    private static void openUrl(BaseActivity activity, String url) {
        if (!activity.checkInternetConnection()) {
            return;
        }
        startChooser(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), activity.getString(R.string.browser_choose));
    }

    private static void startChooser(BaseActivity activity, Intent intent, String title) {
        try {
            activity.startActivity(Intent.createChooser(intent, title));
        } catch (Exception e) {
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
            return "";
        }
    }

    /**
     * A game that needs a newer question set than this app has: asks for an app update.
     */
    public static void showPendingDecisionDialog(BaseActivity activity) {
        activity.showMessage(activity.getString(R.string.functions_api_game_app_update_required) + ".",
                R.drawable.ic_baseline_system_update_24);
    }
}
