// Stand-in for Google Tag Manager's install-referrer receiver (Tag Manager is not served here):
// takes the referrer broadcast and keeps nothing; the app reads its referrer through
// InstallReferrerClient (analytics.AdjustAnalyticsService).
package com.google.android.gms.tagmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
