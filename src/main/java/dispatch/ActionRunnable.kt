/*
 * Runs one of three deferred actions chosen by kind: telling a parent listener that keys were
 * removed, swapping the surface texture of a holder, or writing one string pair to shared
 * preferences. The caller packs both arguments into first and second, and their runtime types must
 * match the kind, since each branch casts them without checks.
 */
package dispatch

import android.graphics.SurfaceTexture
import android.util.Pair
import android.view.Surface
import app.crash.CrashGuard
import source.PlaybackSource
import userdata.UserDataCache
import video.TextureSurfaceHolder

class ActionRunnable(val kind: Int, val first: Any?, val second: Any?): Runnable {

    override fun run() {
        when (kind) {
            0 -> (first as SourceList.ForwardingListener).let { it.parent.eventListener.onKeysRemoved(
                (second as Pair<Int, PlaybackSource.PeriodId>).first,
                second.second
            ) }
            // The holder takes the new texture and surface and listeners hear of the new surface
            // before the previous pair is released.
            1 -> {
                val holder = first as TextureSurfaceHolder
                val surfaceTexture = second as SurfaceTexture
                val previousSurfaceTexture = holder.surfaceTexture
                val previousSurface = holder.surface
                val surface = Surface(surfaceTexture)
                holder.surfaceTexture = surfaceTexture
                holder.surface = surface
                for (listener in holder.listeners) {
                    listener.onSurfaceChanged(surface)
                }
                previousSurfaceTexture?.release()
                previousSurface?.release()
            }
            else -> {
                // Any kind other than 0 or 1 lands here; when CrashGuard blocks the cache class
                // the write is skipped, and any failure goes to CrashGuard.handle instead of
                // propagating.
                if (!CrashGuard.isBlocked(UserDataCache::class.java)) {
                    try {
                        val key = first as String
                        val value = second as String
                        // The cache is set up on first use before its preferences are touched.
                        if (!UserDataCache.initialized.get()) {
                            UserDataCache.initialize()
                        }
                        UserDataCache.sharedPreferences.edit().putString(key, value).apply()
                    } catch (e: Throwable) {
                        CrashGuard.handle(UserDataCache::class.java, e)
                    }
                }
            }
        }
    }

}
