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
import core.AppContainer
import crash.CrashReporter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import metadata.KeyValueSanitizer
import metadata.UserIdPersistTask
import reporting.LogWriteTask

internal class FirebaseCrashlyticsService(
    private val context: Context,
    mainConfig: AppConfig,
    authRepository: AppRepository,
    internetConnectivityManager: ActiveContract
) : CrashlyticsService {

  /**
   * Construction throws if AppContainer has no CrashReporter, so the container must be ready
   * first.
   */
  private val crashlytics: CrashReporter =
    AppContainer.getInstance().get(CrashReporter::class.java)
      ?: throw NullPointerException("FirebaseCrashlytics component is not present.")

  init {
    authRepository.token?.let { userId ->
      crashlytics.core.controller.userMetadata.apply {
        val trimmedUserId = KeyValueSanitizer.truncate(1024, userId)
        // The compare-and-set runs under the reference's lock, so two writers cannot both see the
        // old id; the persist task is queued outside the lock.
        synchronized(userIdReference) {
          val currentUserId = userIdReference.reference
          // Nothing to persist when the user id has not changed
          if (trimmedUserId == currentUserId) return@apply
          userIdReference.set(trimmedUserId, true)
        }
        backgroundWorker.submit(UserIdPersistTask(this))
      }
    }

    crashlytics.setCustomKey("locale", context.getLanguageCode())
    crashlytics.setCustomKey("country", context.getCountryCode())
    val playServicesInfo: PackageInfo? =
      try {
        context.packageManager.getPackageInfo("com.google.android.gms", 0)
      } catch (e: PackageManager.NameNotFoundException) {
        null
      }
    val playServicesVersion = playServicesInfo?.versionName.orEmpty()
    crashlytics.setCustomKey("playServicesVersion", playServicesVersion)

    crashlytics.setCustomKey("installSource", context.getInstallerPackageName2() ?: "unknown")

    // The job is not kept, so connectivity keeps being written as a custom key for as long as the
    // flow emits.
    GlobalScope.launch {
      internetConnectivityManager
        .observeActive()
        .collect(
              ConnectivityCollector(this@FirebaseCrashlyticsService)
        )
    }

    // With schema version 2, collection is on only for installs from com.android.vending, and a
    // null installer turns it off. Any other schema version always collects.
    val allowCollection =
        if (mainConfig.schemaVersion == 2) {
          context.getInstallerPackageName2() == "com.android.vending"
        } else {
          true
        }

    crashlytics.setCollectionEnabled(allowCollection)

    // When collection is off, the pending send decision is resolved as false.
    if (!allowCollection) {
      crashlytics.core.controller.run { sendDecision.trySetResult(false) }
      crashlytics.core.controller.decisionHandled.task
    }
  }

  override fun log(message: String) {
    crashlytics.core.run {
      // Log timestamps are milliseconds since startTime, not wall-clock time. Writing is queued on
      // the background worker.
      val timestamp = System.currentTimeMillis() - startTime
      controller.run {
        LogWriteTask(this, timestamp, message)
          .also { backgroundWorker.submit(it) }
      }
    }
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
