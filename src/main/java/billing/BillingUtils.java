/*
 * Helpers for the Play Billing integration: one reports errors to crash reporting with a fixed
 * prefix, and one turns the library's response codes into the app's own codes.
 */
package billing;

import analytics.CrashlyticsService;

public final class BillingUtils {

    public static final void reportError(CrashlyticsService crashlyticsService, String message) {
        crashlyticsService.report(new RuntimeException("GooglePlayBillingApi Error: " + message));
    }

    // Maps a Play Billing response code to the app's own error code.
    public static final int mapResponseCode(com.android.billingclient.api.BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == -3) {
            return 1;
        }
        if (responseCode == -2) {
            return 2;
        }
        if (responseCode == -1) {
            return 3;
        }
        if (responseCode == 1) {
            return 4;
        }
        if (responseCode == 2) {
            return 5;
        }
        if (responseCode == 3) {
            return 6;
        }
        if (responseCode == 4) {
            return 7;
        }
        if (responseCode == 5) {
            return 8;
        }
        if (responseCode == 7) {
            return 10;
        }
        // Every code not matched above, including 0 and 6, maps to 9, while 12 keeps its value.
        // For example, 7 returns 10 earlier, and 8 falls through to 11 below.
        if (responseCode != 8) {
            return responseCode != 12 ? 9 : 12;
        }
        return 11;
    }

}
