/*
 * Sets up Crashlytics at construction. It records the user's token as the id and adds locale,
 * country, Play services version and install source as custom keys, then decides whether
 * collection is allowed. A coroutine keeps a connectivity custom key in step with the active-state
 * flow for as long as that flow emits. The overriding methods pass log lines and throwables
 * straight to Crashlytics and reset the user id.
 */
package analytics

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import app.auth.AppRepository
import app.common.utils.AndroidUtils.getCountryCode
import app.common.utils.AndroidUtils.getInstallerPackageName2
import app.common.utils.AndroidUtils.getLanguageCode
import app.config3.AppConfig
import app.flow.contract.ActiveContract
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class FirebaseCrashlyticsService(
    private val context: Context,
    mainConfig: AppConfig,
    authRepository: AppRepository,
    internetConnectivityManager: ActiveContract
) : CrashlyticsService {

  /**
   * Construction throws if the default FirebaseApp has no Crashlytics component, so Firebase must
   * be initialised first.
   */
  private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

  init {
    // A null token skips setUserId, so whatever id Crashlytics already holds stays in place.
    authRepository.getToken()?.let { userId ->
      // Crashlytics trims the id to 1024 characters and persists it only when it changed.
      crashlytics.setUserId(userId)
    }

    crashlytics.setCustomKey("locale", context.getLanguageCode())
    crashlytics.setCustomKey("country", context.getCountryCode())
    val playServicesInfo: PackageInfo? =
      try {
        context.packageManager.getPackageInfo("com.google.android.gms", 0)
      } catch (e: PackageManager.NameNotFoundException) {
        // Without Google Play services installed, the lookup throws NameNotFoundException and the
        // version key is recorded as empty.
        null
      }
    val playServicesVersion = playServicesInfo?.versionName.orEmpty()
    crashlytics.setCustomKey("playServicesVersion", playServicesVersion)

    crashlytics.setCustomKey("installSource", context.getInstallerPackageName2() ?: "unknown")

    // GlobalScope ties this collection to the process, not to the service, so it continues until
    // the flow completes.
    GlobalScope.launch {
      internetConnectivityManager
        .observeActive()
        .collect(
              ConnectivityCollector(this@FirebaseCrashlyticsService)
        )
    }

    val allowCollection =
        if (mainConfig.schemaVersion == 2) {
          // Under schema version 2, collection is on only when the installer package equals
          // com.android.vending; any other installer, or a null one, disables it.
          context.getInstallerPackageName2() == "com.android.vending"
        } else {
          true
        }

    crashlytics.setCrashlyticsCollectionEnabled(allowCollection)

    if (!allowCollection) {
      // Reports already queued before collection was disabled are discarded instead of being sent
      // later.
      crashlytics.deleteUnsentReports()
    }
  }

  override fun clearVotes() {
    crashlytics.setUserId("")
  }

  override fun log(message: String) {
    // Crashlytics stamps the line with the time since its start and writes it on its background
    // worker.
    crashlytics.log(message)
  }

  override fun report(throwable: Throwable) {
    crashlytics.recordException(throwable)
  }

  private class ConnectivityCollector(
      private val service: FirebaseCrashlyticsService
  ) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
      service.crashlytics.setCustomKey("hasInternetConnection", value.toString())
    }
  }
}
