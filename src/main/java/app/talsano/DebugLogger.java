/*
 * Sends SDK messages to Logcat at info level and exceptions at error level with their stack trace,
 * but only when constructed with enabled set to true.
 */
package app.talsano;

import android.util.Log;

public final class DebugLogger implements SurveyLogger {
  private static final String TAG = "TalsanoSDK/2.2.0";

  public final boolean enabled;

  public DebugLogger(boolean enabled) {
    this.enabled = enabled;
  }

  public final void log(String string) {
    if (!enabled) {
      return;
    }
    Log.i(TAG, string);
  }

  public final void logException(Throwable exception) {
    if (!enabled) {
      return;
    }
    Log.e(TAG, "Talsano Sdk Exception: " + exception.getMessage(), exception);
  }
}
