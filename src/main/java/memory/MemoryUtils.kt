package memory

import android.app.ActivityManager
import android.content.Context

object MemoryUtils {
    /**
     * Whether the sticker creator may be opened: the system does not report itself low on
     * memory (its own threshold, ActivityManager.MemoryInfo.lowMemory).
     */
    fun hasEnoughMemory(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(info)
        return !info.lowMemory
    }
}
