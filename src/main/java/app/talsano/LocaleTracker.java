/*
 * Seeds its holder with the current default locale, so observers added later receive it at once,
 * then registers a receiver for later locale changes.
 */
package app.talsano;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Locale;

public final class LocaleTracker {
  public final ValueObservable<Locale> localeHolder = new ValueObservable<>();

  public LocaleTracker(Application application) {
    localeHolder.notifyObservers(Locale.getDefault());
    application.registerReceiver(new LocaleChangeReceiver(this),
      new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
  }
}
