/*
 * Keeps a process-wide weak set of objects passed to guard, and reports the given error once
 * recording is enabled and f0_2.b passes.
 */
package app.crash

import bh.f0_2
import rh.b_2
import rh.c_2

import java.util.Collections
import java.util.WeakHashMap

object CrashGuard {

    @JvmStatic
    val guardedObjects: MutableSet<Any> =
        Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmStatic
    var enabled: Boolean = false

    @JvmStatic
    fun guard(obj: Any, error: Throwable?) {
        // While disabled nothing is recorded, so isGuarded stays false for objects passed in
        // during that time.
        if (!enabled) return

        // The object is added before the check below, so it counts as guarded even when no report
        // is made.
        guardedObjects.add(obj)
        if (!f0_2.b()) return
        b_2.a(error)
        c_2(error, c_2.a_2.CrashShield)
            .c()
    }

    @JvmStatic
    fun isGuarded(obj: Any): Boolean {
        return guardedObjects.contains(obj)
    }
}
