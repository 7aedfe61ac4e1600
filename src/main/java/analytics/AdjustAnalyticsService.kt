/*
 * Starts the Adjust SDK once, at construction, and exposes install referrers as a flow of query
 * parameters. The init block picks production or sandbox settings from the config's schema
 * version, passes the config to Adjust.onCreate and registers callbacks that forward activity
 * resume and pause to Adjust. Each collection of referrals opens its own Install Referrer
 * connection. Its listener reads the referrer, emits it only if that referrer's preference flag is
 * unset, and then ends the connection.
 */
package analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.RemoteException
import app.config3.AppConfig
import app.flow.contract.PreferenceStore
import app.model2.QueryParams
import attribution.parseReferrer
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal class AdjustAnalyticsService(
    private val application: Application,
    private val preferencesManager: PreferenceStore,
    mainConfig: AppConfig
) : ReferralsService {

  init {
    val environment: String
    val logLevel: LogLevel

    // Schema version 2 selects production with SDK logging suppressed; any other version, for
    // example 1 or 3, selects sandbox with warnings.
    if (mainConfig.schemaVersion == 2) {
      environment = "production"
      logLevel = LogLevel.SUPRESS
    } else {
      environment = "sandbox"
      logLevel = LogLevel.WARN
    }
    val config: AdjustConfig

    application.run {
      val appToken: String = mainConfig.clientToken
      config = AdjustConfig(this, appToken, environment)
    }
    config.setLogLevel(logLevel)

    Adjust.onCreate(config)
    // Registering the logger forwards each activity's resume and pause to Adjust for the whole
    // life of the application.
    application.registerActivityLifecycleCallbacks(ActivityLifecycleLogger())
  }

  override val referrals: Flow<QueryParams>
    get() {
      return callbackFlow {
        InstallReferrerClient.newBuilder(application)
          .build()
          .run {
            startConnection(ReferrerStateListener(this, this@callbackFlow))
            // Suspends until the collector cancels, because the listener never closes the channel;
            // the flow stays open after an emission, and cancellation ends the connection.
            awaitClose { endConnection() }
          }
      }
    }

  private inner class ReferrerStateListener(
      private val client: InstallReferrerClient,
      private val producer: ProducerScope<QueryParams>
  ) : InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
      // Any response other than OK emits nothing, and the flow waits until it is cancelled.
      if (responseCode == InstallReferrerResponse.OK) {
        try {
          val referrer = client.installReferrer.installReferrer
          // Each referrer is sent only once; the referrer itself is the preference key
          if (!preferencesManager.getBoolean(
              referrer,
              false
            )
          ) {
            // trySend does not suspend; if it fails, the preference is still written, so that
            // referrer is not offered again.
            producer.trySend(QueryParams(parseReferrer(referrer)))
            preferencesManager.putBoolean(referrer, true)
          }
        } catch (ignored: RemoteException) {
        } finally {
          client.endConnection()
        }
      }
    }

    override fun onInstallReferrerServiceDisconnected() {
    }
  }

  internal class ActivityLifecycleLogger : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
      // no-op
    }

    override fun onActivityStarted(activity: Activity) {
      // no-op
    }

    override fun onActivityResumed(activity: Activity) {
      Adjust.onResume()
    }

    override fun onActivityPaused(activity: Activity) {
      Adjust.onPause()
    }

    override fun onActivityStopped(activity: Activity) {
      // no-op
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
      // no-op
    }

    override fun onActivityDestroyed(activity: Activity) {
      // no-op
    }
  }
}
