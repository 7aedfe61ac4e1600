/*
 * Loads a rewarded ad, then shows it; each step reports success or failure through a boolean
 * callback.
 */
package app.ads;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface RewardedAdHandler {

    void load(String unitId, Function1<? super Boolean, Unit> callback);

    void show(Activity activity, Function1<? super Boolean, Unit> callback);
}
