/*
 * Passes one install-referrer broadcast to three SDK receivers in turn, each a fresh instance
 * given the same context and intent; an exception from one stops the ones after it.
 */
package app.dorrotia.stickers.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.adjust.sdk.AdjustReferrerReceiver
import com.google.android.gms.tagmanager.InstallReferrerReceiver
import com.google.android.gms.measurement.AppMeasurementInstallReferrerReceiver

class InstallReceiver : BroadcastReceiver()
{
    override fun onReceive(context: Context, intent: Intent)
    {
        AdjustReferrerReceiver().onReceive(context, intent)
        AppMeasurementInstallReferrerReceiver().onReceive(context, intent)
        InstallReferrerReceiver().onReceive(context, intent)
    }
}
