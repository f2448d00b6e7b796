/*
 * Handles a purchases-updated result from the billing client. On a zero response code with a
 * non-null list, it walks each purchase. It records a remove_ads product in the activity state,
 * saves settings and acknowledges purchases not yet acknowledged. Code 1 shows no message, and any
 * other code shows a formatted failure message. The purchase button is refreshed on every path.
 */
package app.billing.ui;

import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import de.rs.besserwisser.R;

import e.a.a.a.x;
import e.a.a.a.y;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Future;

import org.json.JSONObject;

public final class PurchaseUpdateHandler {
  public final BaseActivity activity;

  public final void handlePurchases(BillingResult billingResult, List purchases) {
    BaseActivity activity = this.activity;
    Objects.requireNonNull(activity);
    int responseCode = billingResult.a;
    // Purchases are processed only when the code is zero and the list is non-null; a zero code
    // with a null list falls through to the button refresh alone.
    if (responseCode == 0 && purchases != null) {
      for (Purchase purchase : (List<Purchase>) purchases) {
        // A stored purchaseState of 4 maps to 2 and the purchase is skipped; any other value,
        // including a missing field (default 1), maps to 1 and is processed.
        int purchaseState = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
        if (purchaseState == 1) {
          if (purchase.c.optString("productId").equals("remove_ads")) {
            activity.getState().purchasedRemoveAds = true;
            activity.saveSettings();
          }
          // Acknowledge purchases that have not been acknowledged yet
          if (!purchase.c.optBoolean("acknowledged", true)) {
            JSONObject purchaseJson = purchase.c;
            // The "token" field is read first, and "purchaseToken" is the fallback when "token" is
            // absent.
            String token = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
            if (token == null) {
              throw new IllegalArgumentException("Purchase token must be set");
            }
            AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
            params.a = token;
            BillingClient client = activity.billingClient;
            EmptyCallback listener = EmptyCallback.INSTANCE;
            e.a.a.a.d_2 impl = (e.a.a.a.d_2) client;
            // If any of the checks below fails, the loop moves on to the next purchase and this
            // one stays unacknowledged.
            if (!impl.a()) {
              BillingResult billingError = e.a.a.a.p.l;
              continue;
            }
            if (TextUtils.isEmpty(params.a)) {
              e.b.b.b.i.n.a.b("BillingClient", "Please provide a valid purchase token.");
              BillingResult tokenError = e.a.a.a.p.i;
              continue;
            }
            if (!impl.l) {
              BillingResult featureError = e.a.a.a.p.b;
              continue;
            }
            if ((Future) impl.d(new x(impl, params, listener), 30000L, new y(listener)) == null) {
              impl.b();
            }
          }
        }
      }
    } else if (responseCode != 1) {
      String message = activity.getString(R.string.in_app_purchases_purchase_failed);
      Object[] args = new Object[1];
      // The code is shifted by 1000 before formatting, so a response code of 7 is shown as 1007.
      responseCode += 1000;
      args[0] = responseCode;
      activity.showErrorMessage(String.format(message, args));
    }
    // Runs after every outcome, including response code 1, which shows no message.
    activity.updatePurchaseButton();
  }

  public PurchaseUpdateHandler(BaseActivity activity) {
    this.activity = activity;
  }
}
