/*
 * Calls c() on a resource, either inline or later on the main thread. release runs it inline only
 * when isCacheable is false and no inline call is already under way. Otherwise it posts message 1
 * to a main-looper handler, whose ReleaseCallback makes the call.
 */
package engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import engine.z_2;

/**
 * Recycles resources right away when possible, otherwise posts the recycling to the main thread.
 */
public final class ResourceReleaser {
  public final Handler handler =
      new Handler(Looper.getMainLooper(), new ReleaseCallback());

  public boolean releasing;

  public final synchronized void release(z_2<?> resource, boolean isCacheable) {
    // Because release is synchronized, releasing is true here only when c() re-enters release on
    // the same thread; that nested call is posted rather than run inside the outer one.
    if (releasing || isCacheable) {
      handler.obtainMessage(1, resource).sendToTarget();
      return;
    }
    releasing = true;
    resource.c();
    releasing = false;
  }

  public static final class ReleaseCallback implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message message) {
      if (message.what != 1) {
        return false;
      } else {
        ((z_2<?>) message.obj).c();
        return true;
      }
    }
  }
}
