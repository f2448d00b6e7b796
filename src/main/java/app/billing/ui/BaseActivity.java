/*
 * Shared base for the app's screens. It finds the popup and message views in setContentView, plays
 * interface sounds, and blocks taps and back presses while popups animate or right after a pause.
 * It also runs Google sign-in with achievements, leaderboards and snapshots clients, Play Billing
 * setup for the remove-ads product, and Firebase auth listening. onCreate prepares animations, the
 * loading dialog and the font scale. onResume rebuilds the sound player, calls initViews,
 * registers with auth and may sign in silently; onPause undoes the sound and auth steps. Sign-in
 * outcomes end in initClients or clearClients, and both notify subclasses through
 * onSignInStateChanged.
 */
package app.billing.ui;

import android.accounts.Account;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import de.rs.besserwisser.R;
import de.rs.common.view.PopupView;

import app.quiz.game.model.state.AppSettings;

import app.core.ui.event.AnalyticsEvent;
import app.main.common.ads.AdsSdk;
import app.core.ui.task.Action;
import app.core.ui.task.AsyncTaskRunner;
import app.core.ui.audio.SoundPlayer;

import e.a.a.a.r;
import e.a.a.a.s;
import e.a.a.a.t;
import e.a.a.a.u;
import e.b.b.b.d.p.z;
import e.b.b.b.i.a.dv2;
import e.b.b.b.i.l.l0;
import e.b.b.b.i.l.m0;
import e.b.d.r.f0.v;
import e.b.d.r.q;
import e.b.d.r.s0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class BaseActivity extends Activity implements FirebaseAuth.AuthStateListener, View.OnClickListener {

    /**
     * Set in onCreate. onResume and onPause add and remove this activity on it, so it must exist
     * before the first onResume.
     */
    public FirebaseAuth firebaseAuth;
    public FirebaseAnalytics analytics;
    /**
     * Read from firebaseAuth in onCreate, and read again on every auth state change before
     * onAuthReady runs.
     */
    public q currentUser;
    /**
     * Passed with the snapshots client request in syncAccount, so a subclass must set it before
     * syncing.
     */
    public String snapshotName;
    /**
     * Read in setContentView, so a subclass must set it before calling setContentView. Only when
     * it is true are googlePlayPopup, signInOptions and signInClient created, and only then does
     * handleBackPress look at the Play services popup.
     */
    public boolean hasGooglePlayPopup;
    public e.b.b.b.b.a.e.a signInClient;
    public GoogleSignInOptions signInOptions;
    /**
     * signInInProgress keeps onResume from starting a second sign-in. initClients and clearClients
     * clear it and initializing. syncStarted limits syncAccount to one unforced run per instance.
     */
    public boolean signInInProgress, initializing, syncStarted;
    /**
     * These three clients are set together by initClients and nulled together by clearClients.
     */
    public e.b.b.b.h.a achievementsClient;
    /**
     * A subclass must assign this before startBillingSetup. onDestroy ends its connection when it
     * is non-null.
     */
    public e.a.a.a.c_2 billingClient;
    /**
     * Starts empty. Some failure paths in startBillingSetup set it to null, so readers should
     * expect null.
     */
    public List<SkuDetails> skuDetails = new ArrayList<>();
    public e.b.b.b.h.g_2 leaderboardsClient;
    public e.b.b.b.h.m_2 snapshotsClient;
    /**
     * When true, showToast and hideKeyboard return at once and popups animate without sound.
     */
    public boolean paused;
    /**
     * Created by the first showToast and reused afterwards; later calls only replace its text.
     */
    public Toast toast;
    /**
     * soundPlayer is rebuilt with eight sounds in each onResume. onPause releases and nulls the
     * pools of both players.
     */
    public SoundPlayer soundPlayer, secondarySoundPlayer;
    /**
     * Loaded once in onCreate and shared by every popup show and hide.
     */
    public Animation popupShowAnimation, popupShadowShowAnimation, popupHideAnimation, popupShadowHideAnimation;
    public Animation loadingIconAnimation, popAnimation;
    /**
     * A non-cancelable, indeterminate dialog built in onCreate. dismissLoading closes it in
     * onStop, and onDestroy dismisses and nulls it.
     */
    public ProgressDialog loadingDialog;
    /**
     * messagePopup comes from setContentView on every layout; googlePlayPopup only when
     * hasGooglePlayPopup is true.
     */
    public PopupView messagePopup, googlePlayPopup;
    /**
     * popupShadow may be null if a layout lacks it. The message views are looked up without null
     * checks.
     */
    public RelativeLayout popupShadow, messagePopupShadow, messageCloseButton, purchaseButton;
    public TextView messageHeadline, messageContent, purchaseLabel;
    public ImageView messageIcon, purchaseIcon;
    /**
     * displayPopup and hidePopup only ever set this to true. While it holds, both of them and
     * isPopupBlocked refuse new requests.
     */
    public boolean popupAnimating;
    //blocks further actions until reset
    public boolean suppressPopups = true;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the activity. It runs
     * the delayed popup runnables and the runnable posted from onResume.
     */
    public final Handler handler = new Handler();
    public PurchaseUpdateHandler billingListener;

    /**
     * Receives the non-null result of the background load in syncAccount; onDataRefreshed follows
     * it right away.
     */
    public abstract void onDataLoaded(e.b.b.b.h.q.a data);

    public abstract void onDataRefreshed();

    public abstract void initViews();

    public String getScreenName() {
        return null;
    }

    public abstract AppSettings getState();

    /**
     * Called from the syncAccount action's onComplete, which does not check whether any data was
     * loaded.
     */
    public void onPreLoad() {
    }

    /**
     * Called when a sign-in attempt starts (startSignInIntent, the silent path in onResume) and
     * when one ends through initClients or clearClients.
     */
    public void onSignInStateChanged() {
    }

    /**
     * Called after each Firebase auth state change, once currentUser has been updated.
     */
    public void onAuthReady() {
    }

    public abstract void saveSettings();

    public abstract void loadStatistics();

    /**
     * False when there is no active network or it is not connected. Sign-in, sync and
     * checkInternetConnection depend on this value.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Shows a popup if Google Play services are not available.
     *
     * @return true if available, false otherwise
     */
    public boolean checkGooglePlayServices() {
        // Any status other than SUCCESS gets a headline, a body and a button label from three
        // separate switches. Codes without their own case fall back to defaults.
        e.b.b.b.d.e_2 googleApiAvailability = e.b.b.b.d.e_2.d_5;
        int status = googleApiAvailability.d(this, e.b.b.b.d.f_2.a_4);
        if (status != ConnectionResult.SUCCESS) {
            TextView headlineView = googlePlayPopup.findViewById(R.id.googlePlayServicesPopupHeadline);
            TextView contentView = googlePlayPopup.findViewById(R.id.googlePlayServicesPopupContent);
            RelativeLayout intentButtonView = googlePlayPopup.findViewById(R.id.googlePlayServicesPopupIntentButton);
            RelativeLayout closeButtonView = googlePlayPopup.findViewById(R.id.googlePlayServicesPopupCloseButton);
            TextView buttonView = googlePlayPopup.findViewById(R.id.googlePlayServicesPopupButtonText);

            // The resolution intent may be null. In that case the action button is hidden and only
            // the close button remains.
            Intent intent = googleApiAvailability.b(this, status, null);

            String headline;
            switch (status) {
                case ConnectionResult.SERVICE_MISSING:
                    headline = getString(R.string.google_play_services_install_title);
                    break;
                case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                    headline = getString(R.string.google_play_services_update_title);
                    break;
                case ConnectionResult.SERVICE_DISABLED:
                    headline = getString(R.string.google_play_services_enable_title);
                    break;
                default:
                    headline = getString(R.string.note);
                    break;
            }

            String content;
            switch (status) {
                case ConnectionResult.SERVICE_MISSING:
                    content = getString(R.string.google_play_services_install_text);
                    break;
                case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                    content = getString(R.string.google_play_services_update_text);
                    break;
                case ConnectionResult.SERVICE_DISABLED:
                    content = getString(R.string.google_play_services_enable_text);
                    break;
                case ConnectionResult.SERVICE_UPDATING:
                    content = getString(R.string.google_play_services_updating_text);
                    break;
                case ConnectionResult.SERVICE_INVALID:
                    content = getString(R.string.google_play_services_unsupported_text);
                    break;
                default:
                    // A code without its own text is shown as 1000 plus the code; for example,
                    // status 13 shows 1013.
                    content = String.format(getString(R.string.google_play_services_unknown_error), 1000 + status);
                    break;
            }

            String buttonText;
            switch (status) {
                case ConnectionResult.SERVICE_MISSING:
                    buttonText = getString(R.string.google_play_services_install_button);
                    break;
                case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                    buttonText = getString(R.string.google_play_services_update_button);
                    break;
                case ConnectionResult.SERVICE_DISABLED:
                    buttonText = getString(R.string.google_play_services_enable_button);
                    break;
                default:
                    buttonText = getString(R.string.close);
                    break;
            }

            headlineView.setText(headline);
            contentView.setText(content);
            buttonView.setText(buttonText);

            if (intent != null) {
                intentButtonView.setVisibility(View.VISIBLE);
                intentButtonView.setOnClickListener(new OpenIntentClick(this, intent, intentButtonView, closeButtonView));
            } else {
                intentButtonView.setVisibility(View.GONE);
            }

            closeButtonView.setOnClickListener(new ShowPopupClick(this, intentButtonView, closeButtonView));

            // Shown over the shared popupShadow. Returning false lets setContentView call
            // markNotSignedIn.
            displayPopupWithShadow(googlePlayPopup, intentButtonView, closeButtonView);
            return false;
        }

        return true;
    }

    /**
     * Checks suppressPopups, then popupAnimating, then each extra flag's blocking value in order,
     * and returns true at the first one that blocks. With no flags, only the two fields decide.
     */
    public final boolean isPopupBlocked(PopupFlags.PopupFlag... additionalFlags) {
        boolean blocked = suppressPopups;
        if (blocked) {
            return true;
        }

        blocked = popupAnimating;
        if (blocked) {
            return true;
        }

        for (PopupFlags.PopupFlag flag : additionalFlags) {
            blocked = flag.blocking;
            if (blocked) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true when the press was consumed: input is blocked, the message popup was closed, or
     * else the Play services popup was closed. One press closes at most one popup, the message
     * popup first. False means nothing here handled it.
     */
    public boolean handleBackPress(PopupFlags.PopupFlag... additionalFlags) {
        boolean blocked = isPopupBlocked(additionalFlags);
        if (blocked) {
            return true;
        }

        boolean open = messagePopup.isShown();
        if (open) {
            hideMessagePopup();
            return true;
        }

        if (hasGooglePlayPopup) {
            open = googlePlayPopup.isShown();
            if (open) {
                RelativeLayout intentButtonView = googlePlayPopup.findViewById(R.id.googlePlayServicesPopupIntentButton);
                RelativeLayout closeButtonView = googlePlayPopup.findViewById(R.id.googlePlayServicesPopupCloseButton);
                hidePopupWithShadow(googlePlayPopup, intentButtonView, closeButtonView);
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true when the tap must be ignored because input is blocked. Otherwise it plays the
     * TAP sound if play is set and returns false.
     */
    public boolean handleTap(boolean play, PopupFlags.PopupFlag... additionalFlags) {
        boolean blocked = isPopupBlocked(additionalFlags);
        if (blocked) {
            return true;
        }

        if (play) {
            playSoundFor(AnalyticsEvent.TAP);
        }

        return false;
    }

    /**
     * Does nothing without a signed-in account and a network. Without force, it runs at most once
     * per activity instance, because syncStarted is set before the background work starts
     * and is never cleared here.
     */
    public void syncAccount(final boolean force) {
        boolean connected = isSignedIn() && isNetworkConnected();
        if (!connected) {
            return;
        }

        if (syncStarted && !force) {
            return;
        }

        // Set before the work starts, so a second unforced call made while the load is running
        // also returns early.
        syncStarted = true;

        Action action = new Action() {
            @Override
            public void onComplete() {
                BaseActivity.this.onPreLoad();
            }

            @Override
            public void execute() {
                e.b.b.b.h.q.a items = null;

                if (isSignedIn()) {
                    try {
                        // The request is given 30 seconds. A timeout, an execution failure or an
                        // interruption is swallowed and leaves items null.
                        items = dv2.g(((e.b.b.b.i.l.j_2) snapshotsClient).f(new e.b.b.b.i.l.k_2(snapshotName, true, 4)), 30L,
                                TimeUnit.SECONDS).a();
                    } catch (TimeoutException e) {
                    } catch (ExecutionException e) {
                    } catch (InterruptedException e) {
                    }
                }

                // Without a result, neither onDataLoaded nor onDataRefreshed runs.
                if (items != null) {
                    onDataLoaded(items);
                    BaseActivity.this.onDataRefreshed();
                }
            }
        };

        runInBackground(action);
    }

    /**
     * True only when signInClient exists, which needs setContentView with hasGooglePlayPopup, and
     * the store object for this context holds a non-null account. The read is synchronized on that
     * store.
     */
    public boolean isSignedIn() {
        if (signInClient != null) {
            e.b.b.b.b.a.e.c.p store = e.b.b.b.b.a.e.c.p.b(this);
            GoogleSignInAccount account;
            synchronized (store) {
                account = store.b_3;
            }
            if (account != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every client is built from the same account after a non-null check, so a null account fails
     * before any field changes. The flags are cleared and onSignInStateChanged is called last, so
     * subclasses see clients that are ready.
     */
    public final void initClients(GoogleSignInAccount account) {
        e.b.b.b.d.l_2.i(account, "GoogleSignInAccount must not be null");
        new e.b.b.b.i.l.h_2(this, e.b.b.b.h.f_2.a(account));
        e.b.b.b.d.l_2.i(account, "GoogleSignInAccount must not be null");
        achievementsClient = new e.b.b.b.i.l.l_2(this, e.b.b.b.h.f_2.a(account));
        e.b.b.b.d.l_2.i(account, "GoogleSignInAccount must not be null");
        leaderboardsClient = new e.b.b.b.i.l.f_2(this, e.b.b.b.h.f_2.a(account));
        e.b.b.b.d.l_2.i(account, "GoogleSignInAccount must not be null");
        snapshotsClient = new e.b.b.b.i.l.j_2(this, e.b.b.b.h.f_2.a(account));

        signInInProgress = false;
        initializing = false;

        onSignInStateChanged();
    }

    /**
     * After this, unlockAchievement, setAchievementSteps, submitScore and syncAccount's loader have
     * no client to use until initClients runs again.
     */
    public final void clearClients() {
        achievementsClient = null;
        leaderboardsClient = null;
        snapshotsClient = null;

        // Resets the same flags as initClients, so a failed attempt no longer holds back the
        // signInInProgress test in onResume.
        signInInProgress = false;
        initializing = false;

        onSignInStateChanged();
    }

    /**
     * Only fetches the ads instance for the application context. requireNonNull throws
     * NullPointerException if it is null.
     */
    public void initializeAds() {
        Context context = getApplicationContext();
        Objects.requireNonNull(AdsSdk.getInstance(context));
    }

    public void initAdsIfEnabled() {
        // Reads the saved flag at the moment of the call. A later startBillingSetup can change the
        // flag but does not run this again.
        if (!getState().purchasedRemoveAds) {
            initializeAds();
        }
    }

    /**
     * Requires achievementsClient from initClients; it is null before sign-in and after
     * clearClients.
     */
    public void unlockAchievement(String id) {
        e.b.b.b.d.n.c_2 client = (e.b.b.b.i.l.l_2) achievementsClient;
        client.d(1, dv2.f3(new l0(id)));
    }

    /**
     * Same precondition as unlockAchievement: initClients must have set achievementsClient.
     */
    public void setAchievementSteps(String id, int steps) {
        e.b.b.b.d.n.c_2 client = (e.b.b.b.i.l.l_2) achievementsClient;
        client.d(1, dv2.f3(new m0(id, steps)));
    }

    /**
     * Clears any running icon animation first. It then shows either a non-clickable purchased
     * state or a clickable download state, chosen by purchasedRemoveAds.
     */
    public void updatePurchaseButton() {
        purchaseIcon.clearAnimation();

        if (getState().purchasedRemoveAds) {
            purchaseButton.setClickable(false);
            purchaseButton.setBackgroundResource(R.drawable.container_standard);
            purchaseIcon.setBackgroundResource(R.drawable.ic_baseline_check_24);
            purchaseLabel.setText(getString(R.string.in_app_purchases_remove_ads_purchased));
        } else {
            purchaseButton.setClickable(true);
            purchaseButton.setBackgroundResource(R.drawable.button_standard);
            purchaseIcon.setBackgroundResource(R.drawable.ic_baseline_file_download_24);
            purchaseLabel.setText(getString(R.string.in_app_purchases_remove_ads));
        }
    }

    @Override
    public void onAuthStateChanged(final FirebaseAuth firebaseAuth) {
        currentUser = firebaseAuth.f;
        onAuthReady();
    }

    /**
     * Requires leaderboardsClient from initClients; it is null before sign-in and after
     * clearClients.
     */
    public void submitScore(String id, int score) {
        ((e.b.b.b.i.l.f_2) leaderboardsClient).f(new e.b.b.b.i.l.g_2(id, score));
    }

    /**
     * Must run before the group's children change. beginDelayedTransition records the current
     * layout and animates to the next one over animation_fade_duration.
     */
    public void animateLayoutChange(ViewGroup viewGroup) {
        int fadeDuration = getResources().getInteger(R.integer.animation_fade_duration);
        AutoTransition transition = new AutoTransition();
        transition.setDuration(fadeDuration);
        TransitionManager.beginDelayedTransition(viewGroup, transition);
    }

    /**
     * Event ordinal n plays slot n as loaded in onResume (0 is tap, 7 is logo_punch_final), so
     * reordering AnalyticsEvent or the loads changes which sound plays. Ordinals above 7, and a
     * muted setting, play nothing.
     */
    public void playSoundFor(AnalyticsEvent event) {
        if (getState().playSounds) { // If sound on
            switch (event.ordinal()) {
                case 0:
                    soundPlayer.play(0);
                    break;
                case 1:
                    soundPlayer.play(1);
                    break;
                case 2:
                    soundPlayer.play(2);
                    break;
                case 3:
                    soundPlayer.play(3);
                    break;
                case 4:
                    soundPlayer.play(4);
                    break;
                case 5:
                    soundPlayer.play(5);
                    break;
                case 6:
                    soundPlayer.play(6);
                    break;
                case 7:
                    soundPlayer.play(7);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the connection state. When offline it also shows the offline message, which
     * displayPopup skips if another popup is animating.
     */
    public boolean checkInternetConnection() {
        boolean connected = isNetworkConnected();

        if (!connected) {
            showMessage(getString(R.string.internet_connection_required), R.drawable.ic_baseline_cloud_off_24);
        }

        return connected;
    }

    /**
     * Focus is requested first so the soft keyboard attaches to this view.
     */
    public void showKeyboardAndFocusView(View view) {
        view.requestFocus();

        // Show keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * Connects billingClient and hands the result to startListener. Code 0 leads to a details
     * query for remove_ads and a blocking purchases check, which rewrites purchasedRemoveAds and
     * saves settings. Other codes show an error. Both branches end in updatePurchaseButton.
     */
    public final void startBillingSetup() {
        final e.a.a.a.e_2 startListener = new e.a.a.a.e_2() {
            public void a(e.a.a.a.g_2 responseResult) {
                int responseCode = responseResult.a;

                // Only response code 0 counts as success.
                if (responseCode == 0) {
                    // Query the details of the remove-ads product
                    List<String> skuList = Collections.singletonList("remove_ads");
                    ArrayList<String> skus = new ArrayList<>(skuList);
                    ActivityHolder holder = new ActivityHolder(BaseActivity.this);
                    e.a.a.a.d_2 detailsClient = (e.a.a.a.d_2) billingClient;
                    if (!detailsClient.a()) {
                        e.a.a.a.g_2 notConnected = e.a.a.a.p.l;
                        if (notConnected.a == 0) {
                            holder.activity.skuDetails = null;
                        }
                    } else if (TextUtils.isEmpty("inapp")) {
                        e.b.b.b.i.n.a.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
                        e.a.a.a.g_2 invalidParams = e.a.a.a.p.f;
                        if (invalidParams.a == 0) {
                            holder.activity.skuDetails = null;
                        }
                    } else {
                        ArrayList skuParams = new ArrayList<>();
                        for (String sku : skus) {
                            if (TextUtils.isEmpty(sku)) {
                                // An empty SKU aborts the whole listener with
                                // IllegalArgumentException. The list here holds only remove_ads.
                                throw new IllegalArgumentException("SKU must be set.");
                            }
                            skuParams.add(new r(sku));
                        }
                        // The details request is given 30000 ms and the u object as its second
                        // handler. A null return sends the flow to the fallback check of the
                        // client's current result.
                        if (detailsClient.d(new e.a.a.a.k_2(detailsClient, "inapp", skuParams, holder), 30000L,
                                new u(holder)) == null) {
                            e.a.a.a.g_2 failure = detailsClient.b();
                            if (failure.a == 0) {
                                holder.activity.skuDetails = null;
                            }
                        }
                    }

                    // Check the existing purchases
                    e.a.a.a.d_2 purchasesClient = (e.a.a.a.d_2) billingClient;
                    Purchase.a response;
                    if (!purchasesClient.a()) {
                        response = new Purchase.a(e.a.a.a.p.l, null);
                    } else if (TextUtils.isEmpty("inapp")) {
                        e.b.b.b.i.n.a.b("BillingClient", "Please provide a valid SKU type.");
                        response = new Purchase.a(e.a.a.a.p.f, null);
                    } else {
                        // Waits up to 5000 ms for the purchase list. A timeout or cancellation
                        // gives one failure response and any other exception gives another;
                        // neither carries purchases.
                        Future future = purchasesClient.d(new e.a.a.a.i_2(purchasesClient, "inapp"), 5000L, null);
                        try {
                            response = (Purchase.a) future.get(5000L, TimeUnit.MILLISECONDS);
                        } catch (TimeoutException | CancellationException ex) {
                            response = new Purchase.a(e.a.a.a.p.m, null);
                        } catch (Exception ex) {
                            response = new Purchase.a(e.a.a.a.p.j, null);
                        }
                    }

                    // Reset first, so the flag is true only when this run finds a match. A
                    // purchase counts when productId is remove_ads and acknowledged is true or
                    // absent. For example, a remove_ads purchase with acknowledged false leaves
                    // the flag false.
                    getState().purchasedRemoveAds = false;
                    if (response.a != null) {
                        for (Purchase purchase : response.a) {
                            if (purchase.c.optBoolean("acknowledged", true) &&
                                    purchase.c.optString("productId").equals("remove_ads")) {
                                getState().purchasedRemoveAds = true;
                            }
                        }
                    }

                    // Saved even when nothing matched, so a previously saved true is cleared when
                    // no matching purchase is found.
                    saveSettings();
                } else {
                    // Shown as 1000 plus the code; for example, code 3 appears as 1003.
                    String error = String.format(getString(R.string.in_app_purchases_unknown_billing_service_issue), 1000 + responseCode);
                    showErrorMessage(error);
                }

                // This runs on both branches, so the button always matches purchasedRemoveAds
                // after setup, even after an error.
                updatePurchaseButton();
            }
        };

        // Start the connection to the billing service
        e.a.a.a.d_2 clientImpl = (e.a.a.a.d_2) billingClient;
        // Already connected, so the listener runs at once instead of binding again.
        if (clientImpl.a()) {
            e.b.b.b.i.n.a.a("BillingClient", "Service connection is valid. No need to re-initialize.");
            startListener.a(e.a.a.a.p.k);
        } else {
            // Per the log messages, 1 means connecting and 3 means closed. A closed client, as
            // left by onDestroy, cannot be started again.
            int connectionState = clientImpl.a_4;
            if (connectionState == 1) {
                e.b.b.b.i.n.a.b("BillingClient", "Client is already in the process of connecting to billing service.");
                startListener.a(e.a.a.a.p.d);
            } else if (connectionState == 3) {
                e.b.b.b.i.n.a.b("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                startListener.a(e.a.a.a.p.l);
            } else {
                // Marked as connecting before binding. Every failure path below restores 0, so a
                // later call can retry.
                clientImpl.a_4 = 1;
                t broadcastManager = clientImpl.d;
                s purchasesReceiver = broadcastManager.b;
                Context receiverContext = broadcastManager.a_4;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // The purchases-updated receiver is registered at most once, guarded by its flag.
                if (!purchasesReceiver.b) {
                    receiverContext.registerReceiver(purchasesReceiver.c.b, filter);
                    purchasesReceiver.b = true;
                }
                e.b.b.b.i.n.a.a("BillingClient", "Starting in-app billing setup.");
                // The connection object keeps startListener, so a successful bind reports its
                // result later rather than here.
                clientImpl.g = new e.a.a.a.o(clientImpl, startListener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                List<ResolveInfo> services = clientImpl.e_3.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String name = serviceInfo.name;
                        // Only a named service from com.android.vending is bound. Anything else
                        // falls through to the unavailable path.
                        if ("com.android.vending".equals(packageName) && name != null) {
                            ComponentName component = new ComponentName(packageName, name);
                            Intent serviceIntent = new Intent(intent);
                            serviceIntent.setComponent(component);
                            serviceIntent.putExtra("playBillingLibraryVersion", clientImpl.b);
                            // Flag value 1 is Context.BIND_AUTO_CREATE. Returning on success skips
                            // the reset to 0 below.
                            if (clientImpl.e_3.bindService(serviceIntent, clientImpl.g, 1)) {
                                e.b.b.b.i.n.a.a("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            e.b.b.b.i.n.a.b("BillingClient", "Connection to Billing service is blocked.");
                        } else {
                            e.b.b.b.i.n.a.b("BillingClient", "The device doesn't have valid Play Store.");
                        }
                    }
                }
                // Reached when no service was found, the service was not the Play Store, or
                // binding failed.
                clientImpl.a_4 = 0;
                e.b.b.b.i.n.a.a("BillingClient", "Billing service unavailable on device.");
                startListener.a(e.a.a.a.p.c);
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Fills the shared message views with the note headline and the alert icon, then opens them.
     * The text is replaced even when the popup cannot open because another one is animating.
     */
    public void showErrorMessage(String errorMessage) {
        String headline = getString(R.string.note);
        messageHeadline.setText(headline);
        messageIcon.setBackgroundResource(R.drawable.ic_baseline_new_releases_24);
        messageContent.setText(errorMessage);

        showMessagePopup();
    }

    /**
     * Same as showErrorMessage, but the caller chooses the icon resource.
     */
    public void showMessage(String message, int resourceId) {
        String headline = getString(R.string.note);
        messageHeadline.setText(headline);
        messageIcon.setBackgroundResource(resourceId);
        messageContent.setText(message);

        showMessagePopup();
    }

    public final void showMessagePopup() {
        // The margin grows from doubled to tripled padding while the shared popupShadow is
        // visible, so the message sits lower when it is stacked over another popup.
        int topMargin = getPixelDimension(R.dimen.content_padding_doubled);
        if (popupShadow != null && popupShadow.isShown()) {
            topMargin = getPixelDimension(R.dimen.content_padding_tripled);
        }

        messagePopup.setTopMargin(topMargin);

        // Only the close button is made clickable with the popup, and no callback is passed.
        displayPopup(messagePopup, messagePopupShadow, null, messageCloseButton);
    }

    public final void hideMessagePopup() {
        hidePopup(messagePopup, messagePopupShadow, null, messageCloseButton);
    }

    /**
     * Skipped while paused. The custom view is inflated once; later calls change only the text.
     * show is called only when the view is not already on screen, so repeated calls do not queue
     * toasts.
     */
    public void showToast(String message) {
        if (paused) {
            return;
        }

        if (toast == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            ViewGroup toastRoot = findViewById(R.id.toastContainer);
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.view_toast, toastRoot);
            TextView textView = layout.findViewById(R.id.text);
            textView.setText(message);

            toast = new Toast(getApplicationContext());
            //noinspection deprecation
            toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
        }

        TextView textView = toast.getView().findViewById(R.id.text);
        textView.setText(message);

        if (!toast.getView().isShown()) {
            toast.show();
        }
    }

    public void hideKeyboard() {
        if (paused) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's window token works no matter which view has focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public void dismissLoading() {
        // Keep-screen-on is cleared even when no dialog exists.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (loadingDialog == null) {
            return;
        }

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Uses the shared popupShadow, so the layout needs one. The given views are made clickable.
     */
    public void displayPopupWithShadow(PopupView popup, View... containerIds) {
        displayPopup(popup, popupShadow, null, containerIds);
    }

    public void hidePopupWithShadow(PopupView popup, View... containerIds) {
        hidePopup(popup, popupShadow, null, containerIds);
    }

    /**
     * Returns without effect while another popup animates or when this popup is not shown. The
     * animating flag is set here, and the posted PopupHideRunnable runs after
     * animation_popup_duration.
     */
    public void hidePopup(
            PopupView popup,
            RelativeLayout shadowView,
            Runnable callback,
            View... clickableViews) {
        if (popupAnimating) {
            return;
        }

        boolean shown = popup.isShown();
        if (!shown) {
            return;
        }

        popupAnimating = true;

        // The clickable views, the shadow and the popup are all disabled at once, so taps during
        // the hide animation do nothing.
        for (View clickableView : clickableViews) {
            clickableView.setClickable(false);
        }

        if (!paused) {
            playSoundFor(AnalyticsEvent.POPUP_HIDE);
        }

        shadowView.startAnimation(popupShadowHideAnimation);
        popup.startAnimation(popupHideAnimation);

        shadowView.setClickable(false);
        popup.setClickable(false);

        // The runnable receives the callback; this method never runs it itself.
        PopupHideRunnable anim = new PopupHideRunnable(this, shadowView, popup, callback);
        handler.postDelayed(anim, getResources().getInteger(R.integer.animation_popup_duration));
    }

    /**
     * Unlike hidePopup, this does not check whether the popup is already shown. The views become
     * visible and clickable at once while the show animations run, and a ShowPopupAnimation is
     * posted for after animation_popup_duration.
     */
    public void displayPopup(
            PopupView popup,
            RelativeLayout shadowView,
            Runnable callback,
            View... clickableViews) {
        if (popupAnimating) {
            return;
        }

        popupAnimating = true;

        for (View clickableView : clickableViews) {
            clickableView.setClickable(true);
        }

        if (!paused) {
            playSoundFor(AnalyticsEvent.POPUP_SHOW);
        }

        shadowView.startAnimation(popupShadowShowAnimation);
        popup.startAnimation(popupShowAnimation);

        shadowView.setVisibility(View.VISIBLE);
        popup.setVisibility(View.VISIBLE);

        shadowView.setClickable(true);
        popup.setClickable(true);

        ShowPopupAnimation anim = new ShowPopupAnimation(this, shadowView, popup, null);
        handler.postDelayed(anim, getResources().getInteger(R.integer.animation_popup_duration));
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // 9001 matches the request code in startSignInIntent. A missing intent, or one without an
        // account, becomes a failed result with the returned status or a default one. An account
        // makes a success result.
        if (requestCode == 9001) {
            e.b.b.b.b.a.e.b result;
            if (intent == null) {
                result = new e.b.b.b.b.a.e.b(null, Status.t);
            } else {
                Status status = intent.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount signedInAccount = intent.getParcelableExtra("googleSignInAccount");
                if (signedInAccount == null) {
                    result = new e.b.b.b.b.a.e.b(null, status == null ? Status.t : status);
                } else {
                    result = new e.b.b.b.b.a.e.b(signedInAccount, Status.r);
                }
            }
            GoogleSignInAccount account = result.n;
            e.b.b.b.n.i_2<GoogleSignInAccount> task;
            if (result.m.e2() && account != null) {
                task = dv2.t0(account);
            } else {
                task = dv2.s0(e.b.b.b.d.l_2.C(result.m));
            }

            // initClients runs only when the call returns without throwing the caught type.
            // Otherwise the status code picks a message.
            try {
                account = task.n(e.b.b.b.d.n.b.class);
                initClients(account);
            } catch (e.b.b.b.d.n.b ex) {
                int statusCode = ex.m.n;
                String message;
                switch (statusCode) {
                    case 12500:
                        message = getString(R.string.google_play_services_sign_in_failed);
                        break;
                    case 7:
                        message = getString(R.string.google_play_services_sign_in_network_error);
                        break;
                    case 8:
                        message = getString(R.string.google_play_services_sign_in_internal_error);
                        break;
                    case 12502:
                        message = getString(R.string.google_play_services_sign_in_currently_in_progress);
                        break;
                    case 12501:
                        // Code 12501 shows no message, but the clients are still cleared below.
                        message = null;
                        break;
                    default:
                        // Other codes are shown as 1000 plus the code; for example, 10 becomes
                        // 1010.
                        message = String.format(getString(R.string.google_play_services_sign_in_unknown_error), 1000 + statusCode);
                        break;
                }

                if (message != null) {
                    showErrorMessage(message);
                }

                // Clearing clients resets the in-progress flags, and markNotSignedIn stops
                // onResume from retrying silently until startSignInIntent clears
                // automaticGoogleSignInDisabled.
                clearClients();
                markNotSignedIn();
            }
        } else {
            super.onActivityResult(requestCode, responseCode, intent);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Block further actions while the next activity starts
        suppressPopups = true;
        super.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Applies the same fade transition as onCreate when leaving.
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void startSignInIntent() {
        // automaticGoogleSignInDisabled is cleared before launching, so an explicit request
        // overrides an earlier markNotSignedIn. The UI is refreshed first so it shows the
        // in-progress state.
        signInInProgress = true;
        getState().automaticGoogleSignInDisabled = false;
        saveSettings();
        onSignInStateChanged();
        // Each branch builds the intent from signInClient's options; the first and default
        // branches also set their own action. The result comes back to onActivityResult under
        // 9001.
        Context context = signInClient.a_4;
        Intent intent;
        switch (e.b.b.b.b.a.e.h_2.a_4[signInClient.g() - 1]) {
            case 1: {
                GoogleSignInOptions options = (GoogleSignInOptions) signInClient.c;
                e.b.b.b.b.a.e.c.i_2.a.a("getFallbackSignInIntent()");
                intent = e.b.b.b.b.a.e.c.i_2.a(context, options);
                intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                break;
            }
            case 2:
                intent = e.b.b.b.b.a.e.c.i_2.a(context, (GoogleSignInOptions) signInClient.c);
                break;
            default: {
                GoogleSignInOptions options = (GoogleSignInOptions) signInClient.c;
                e.b.b.b.b.a.e.c.i_2.a.a("getNoImplementationSignInIntent()");
                intent = e.b.b.b.b.a.e.c.i_2.a(context, options);
                intent.setAction("com.google.android.gms.auth.NO_IMPL");
                break;
            }
        }
        startActivityForResult(intent, 9001);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // Limit the font scale set in the device settings
        Configuration config = getResources().getConfiguration();
        // Clamps the system font scale to the range 0.9 to 1.1: 1.3 becomes 1.1, 0.8 becomes 0.9,
        // and 1.0 stays. scaledDensity is then recomputed so text sizes follow the clamped scale.
        config.fontScale = Math.max(Math.min(1.1f, Settings.System.getFloat(getContentResolver(), Settings.System.FONT_SCALE, 1.0f)), 0.9f);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = config.fontScale * metrics.density;
        getResources().updateConfiguration(config, metrics);

        loadingDialog = new ProgressDialog(this, R.style.LoadingDialog);
        // Not cancelable, so only dismissLoading or onDestroy close it.
        loadingDialog.setCancelable(false);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setMessage(getString(R.string.loading));

        loadingIconAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.loading_icon);
        popAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pop);
        popupShadowShowAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.popup_shadow_show);
        popupShadowHideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.popup_shadow_hide);
        popupShowAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.popup_show);
        popupHideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.popup_hide);

        analytics = FirebaseAnalytics.getInstance(this);

        firebaseAuth = FirebaseAuth.getInstance();
        // Read once here; later changes arrive through onAuthStateChanged after onResume registers
        // this activity.
        currentUser = firebaseAuth.f;
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (billingClient != null) {
            // End the connection to the billing service
            e.a.a.a.d_2 clientImpl = (e.a.a.a.d_2) billingClient;
            // A failure in these steps is only logged. finally still sets state 3, which
            // startBillingSetup treats as closed.
            try {
                clientImpl.d.a();
                e.a.a.a.o connection = clientImpl.g;
                if (connection != null) {
                    synchronized (connection.a_4) {
                        connection.c = null;
                        connection.b = true;
                    }
                }
                // Unbinds only when both the connection and this field are set. It then clears
                // them and shuts down the client's executor.
                if (clientImpl.g != null && clientImpl.f != null) {
                    e.b.b.b.i.n.a.a("BillingClient", "Unbinding from service.");
                    clientImpl.e_3.unbindService(clientImpl.g);
                    clientImpl.g = null;
                }
                clientImpl.f = null;
                ExecutorService executor = clientImpl.r;
                if (executor != null) {
                    executor.shutdownNow();
                    clientImpl.r = null;
                }
            } catch (Exception ex) {
                String error = String.valueOf(ex);
                e.b.b.b.i.n.a.b("BillingClient", "There was an exception while ending connection: " + error);
            } finally {
                clientImpl.a_4 = 3;
            }
        }

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Closes the loading dialog and clears keep-screen-on whenever the screen leaves view.
        dismissLoading();
        super.onStop();
    }

    @Override
    public void onPause() {
        // Blocks input until onResume's delayed runnable. Both sound pools are released and
        // nulled, because onResume builds a fresh soundPlayer.
        suppressPopups = true;
        soundPlayer.soundPool.release();
        soundPlayer.soundPool = null;
        secondarySoundPlayer.soundPool.release();
        secondarySoundPlayer.soundPool = null;
        setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
        // Removes what onResume added, so the add and the remove must stay paired.
        firebaseAuth.d.remove(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = getApplicationContext();

        // Slots 0 to 7 must stay in step with the ordinal mapping in playSoundFor.
        soundPlayer = new SoundPlayer(context);
        soundPlayer.load(0, R.raw.tap);
        soundPlayer.load(1, R.raw.tap_light);
        soundPlayer.load(2, R.raw.countdown);
        soundPlayer.load(3, R.raw.page_scrolled);
        soundPlayer.load(4, R.raw.popup_hide);
        soundPlayer.load(5, R.raw.popup_show);
        soundPlayer.load(6, R.raw.logo_punch);
        soundPlayer.load(7, R.raw.logo_punch_final);

        // Runs on every resume, after the sounds are loaded and before auth registration.
        initViews();

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        firebaseAuth.d.add(this);

        v mainThread = firebaseAuth.m;
        s0 notifyListener = new s0(firebaseAuth, this);
        mainThread.m.post(notifyListener);

        boolean connected = isNetworkConnected();

        // Silent sign-in needs a client from setContentView, automatic sign-in not disabled by
        // markNotSignedIn, a network, and no attempt already running.
        if (signInClient != null && !getState().automaticGoogleSignInDisabled && connected && !signInInProgress) {
            // Reuse the last signed-in account if it has all requested scopes, otherwise sign in silently
            e.b.b.b.b.a.e.c.p store = e.b.b.b.b.a.e.c.p.b(this);
            GoogleSignInAccount lastAccount;
            synchronized (store) {
                lastAccount = store.b_3;
            }
            boolean hasAllScopes = false;
            if (lastAccount != null) {
                ArrayList<Scope> scopeList = signInOptions.n;
                Scope[] scopes = scopeList.toArray(new Scope[scopeList.size()]);
                HashSet<Scope> requiredScopes = new HashSet<>();
                Collections.addAll(requiredScopes, scopes);
                // The last account is used directly only when its scope set contains every
                // requested scope. Missing even one leads to the silent sign-in path.
                hasAllScopes = new HashSet<>(lastAccount.v).containsAll(requiredScopes);
            }

            if (hasAllScopes) {
                initClients(lastAccount);
            } else {
                // Marked in progress before the asynchronous attempt, so another onResume won't
                // start one. SignInResultListener receives the outcome.
                signInInProgress = true;
                onSignInStateChanged();
                e.b.b.b.b.a.e.a client = signInClient;
                e.b.b.b.d.n.d_2 apiClient = client.g;
                Context clientContext = client.a_4;
                GoogleSignInOptions options = (GoogleSignInOptions) client.c;
                boolean noImplementation = client.g() == 3;
                e.b.b.b.b.a.e.c.i_2.a.a("silentSignIn()");
                e.b.b.b.b.a.e.c.i_2.a.a("getEligibleSavedSignInResult()");
                Objects.requireNonNull(options, "null reference");
                e.b.b.b.b.a.e.c.p optionsStore = e.b.b.b.b.a.e.c.p.b(clientContext);
                GoogleSignInOptions savedOptions;
                synchronized (optionsStore) {
                    savedOptions = optionsStore.c;
                }
                e.b.b.b.b.a.e.b savedResult = null;
                if (savedOptions != null) {
                    Account savedAccount = savedOptions.o;
                    Account requestedAccount = options.o;
                    // A saved result is reused only when the saved options pass all these checks
                    // against the requested options, including that the saved scopes contain every
                    // requested one.
                    if ((savedAccount == null ? requestedAccount == null : savedAccount.equals(requestedAccount)) && !options.q
                            && (!options.p || savedOptions.p && e.b.b.b.d.l_2.B(options.s, savedOptions.s))
                            && new HashSet<>(savedOptions.e2()).containsAll(new HashSet<>(options.e2()))) {
                        e.b.b.b.b.a.e.c.p accountStore = e.b.b.b.b.a.e.c.p.b(clientContext);
                        GoogleSignInAccount savedSignInAccount;
                        synchronized (accountStore) {
                            savedSignInAccount = accountStore.b_3;
                        }
                        if (savedSignInAccount != null
                                && System.currentTimeMillis() / 1000L < savedSignInAccount.t - 300L) {
                            savedResult = new e.b.b.b.b.a.e.b(savedSignInAccount, Status.r);
                        }
                    }
                }
                e.b.b.b.d.n.n.l_2 pendingResult;
                if (savedResult != null) {
                    e.b.b.b.b.a.e.c.i_2.a.a("Eligible saved sign in result found");
                    e.b.b.b.d.l_2.i(savedResult, "Result must not be null");
                    BasePendingResult result = new e.b.b.b.d.n.h_2<>(apiClient);
                    result.g(savedResult);
                    pendingResult = new e.b.b.b.d.n.n.l_2<>(result);
                } else if (noImplementation) {
                    e.b.b.b.b.a.e.b failedResult = new e.b.b.b.b.a.e.b(null, new Status(4, null));
                    e.b.b.b.d.l_2.i(failedResult, "Result must not be null");
                    BasePendingResult result = new e.b.b.b.d.n.h_2<>(apiClient);
                    result.g(failedResult);
                    pendingResult = new e.b.b.b.d.n.n.l_2<>(result);
                } else {
                    e.b.b.b.b.a.e.c.i_2.a.a("trySilentSignIn()");
                    e.b.b.b.d.n.n.d_2 signInCall = apiClient.a(new e.b.b.b.b.a.e.c.h_2(apiClient, clientContext, options));
                    pendingResult = new e.b.b.b.d.n.n.l_2<>(signInCall);
                }
                e.b.b.b.b.a.e.a.b resultConverter = e.b.b.b.b.a.e.a.j;
                e.b.b.b.d.p.o.b statusConverter = e.b.b.b.d.p.o.a;
                e.b.b.b.n.j_2 taskSource = new e.b.b.b.n.j_2<>();
                // The pending result, the task source and both converters are combined into one
                // callback. The task's listener is a SignInResultListener bound to this activity.
                pendingResult.c(new z(pendingResult, taskSource, resultConverter, statusConverter));
                taskSource.a.b(this, new SignInResultListener(this));
            }
        }

        loadStatistics();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes this app's notifications each time a screen resumes.
        notificationManager.cancelAll();

        ClearFlagRunnable clearFlagRunnable = new ClearFlagRunnable(this);
        // Posted after animation_fade_duration, to match the fade-in; until then suppressPopups
        // still blocks input.
        handler.postDelayed(clearFlagRunnable, getResources().getInteger(R.integer.animation_fade_duration));
    }

    /**
     * Each call creates a new runner that holds only this action.
     */
    public void runInBackground(Action action) {
        AsyncTaskRunner runner = new AsyncTaskRunner();
        Action[] arr = new Action[]{action};
        runner.execute(arr);
    }

    /**
     * getDimensionPixelSize converts the dimension to whole pixels.
     */
    public int getPixelDimension(int id) {
        return getResources().getDimensionPixelSize(id);
    }

    @Override
    public void setContentView(int id) {
        // Every layout passed here must contain headlineContainer, contentContainer and the
        // message popup views, because they are used without null checks. popupShadow is optional.
        super.setContentView(id);

        RelativeLayout headlineContainerView = findViewById(R.id.headlineContainer);
        // The headline takes the top inset listener and the content takes the bottom one.
        headlineContainerView.setOnApplyWindowInsetsListener(InsetsTopListener.INSTANCE);

        ViewGroup contentContainerView = findViewById(R.id.contentContainer);
        contentContainerView.setOnApplyWindowInsetsListener(InsetsBottomListener.INSTANCE);

        RelativeLayout popupShadowView = findViewById(R.id.popupShadow);
        popupShadow = popupShadowView;
        if (popupShadow != null) {
            popupShadow.setOnClickListener(new BackClick(this));
        }

        messagePopup = findViewById(R.id.messagePopup);
        messagePopupShadow = findViewById(R.id.messagePopupShadow);
        messagePopupShadow.setOnClickListener(new AltSignInClick(this));
        messageHeadline = findViewById(R.id.messagePopupHeadline);
        messageIcon = findViewById(R.id.messagePopupIcon);
        messageContent = findViewById(R.id.messagePopupContent);
        messageCloseButton = findViewById(R.id.messagePopupCloseButton);
        messageCloseButton.setOnClickListener(new SignInClick(this));

        // hasGooglePlayPopup must be set before this call, or the Play services check and the
        // sign-in setup are skipped.
        if (hasGooglePlayPopup) {
            googlePlayPopup = findViewById(R.id.googlePlayServicesPopup);

            if (!getState().automaticGoogleSignInDisabled) {
                // If services are unavailable, the popup is shown and automatic sign-in is
                // disabled. The check is skipped entirely once automatic sign-in is already
                // disabled.
                boolean available = checkGooglePlayServices();
                if (!available) {
                    markNotSignedIn();
                }
            }

            // Default games sign-in options with the additional games scope
            GoogleSignInOptions defaultOptions = GoogleSignInOptions.B;
            Objects.requireNonNull(defaultOptions, "null reference");
            HashSet<Scope> scopes = new HashSet<>(defaultOptions.n);
            boolean serverAuthCodeRequested = defaultOptions.q;
            boolean forceCodeForRefreshToken = defaultOptions.r;
            boolean idTokenRequested = defaultOptions.p;
            String serverClientId = defaultOptions.s;
            Account account = defaultOptions.o;
            String hostedDomain = defaultOptions.t;
            Map<Integer, e.b.b.b.b.a.e.c.a> extensions = GoogleSignInOptions.g2(defaultOptions.u);
            String logSessionId = defaultOptions.v;
            scopes.add(e.b.b.b.e.b.e_3);
            if (scopes.contains(GoogleSignInOptions.z)) {
                Scope liteScope = GoogleSignInOptions.y;
                if (scopes.contains(liteScope)) {
                    scopes.remove(liteScope);
                }
            }
            if (idTokenRequested && (account == null || !scopes.isEmpty())) {
                scopes.add(GoogleSignInOptions.x);
            }
            GoogleSignInOptions options = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, idTokenRequested,
                    serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);

            signInOptions = options;
            signInClient = new e.b.b.b.b.a.e.a(this, options);
        }
    }

    /**
     * Saves automaticGoogleSignInDisabled, so later onResume and setContentView calls skip
     * automatic sign-in and the Play services check. startSignInIntent clears it.
     */
    public final void markNotSignedIn() {
        getState().automaticGoogleSignInDisabled = true;
        saveSettings();
    }
}
