/*
 * Broadcast receiver that ignores the intent's contents and pushes the current default Locale to
 * the tracker's holder, which forwards it to every registered observer.
 */
package app.talsano;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Locale;

public final class LocaleChangeReceiver extends BroadcastReceiver {
  public final LocaleTracker localeTracker;

  public LocaleChangeReceiver(LocaleTracker localeTracker) {
    this.localeTracker = localeTracker;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    localeTracker.localeHolder.notifyObservers(Locale.getDefault());
  }
}
