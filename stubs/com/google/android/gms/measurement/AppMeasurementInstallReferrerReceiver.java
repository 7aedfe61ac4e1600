// Stand-in for Google Analytics' legacy install-referrer receiver (dropped from the served
// play-services-measurement): takes the referrer broadcast and keeps nothing; the app reads its
// referrer through InstallReferrerClient (analytics.AdjustAnalyticsService).
package com.google.android.gms.measurement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppMeasurementInstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
