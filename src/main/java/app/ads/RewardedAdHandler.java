package app.ads;

import android.app.Activity;

import app.modal.PurchaseResultHandler;
import app.modal.ToggleSubscriptionAction;

/**
 * An ad is loaded for a unit id, then shown from an activity.
 */
public interface RewardedAdHandler {

    void load(String unitId, ToggleSubscriptionAction callback);

    void show(Activity activity, PurchaseResultHandler callback);
}
