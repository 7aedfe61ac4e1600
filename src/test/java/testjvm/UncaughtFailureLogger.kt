package testjvm

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Installed in every test JVM before any test runs: an exception left uncaught on a background
 * thread (the Firebase SDKs' threads fail late on this host, without network or Play services) is
 * printed instead of reaching Crashlytics' handler with no default behind it, which ends the JVM.
 */
class UncaughtFailureLogger : RunListener() {
    override fun testRunStarted(description: Description?) {
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            System.err.println("uncaught in ${thread.name}: $error")
        }
    }
}
