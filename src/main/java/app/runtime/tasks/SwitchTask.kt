/*
 * Runs one of five actions chosen by kind on two untyped arguments, each cast to the type that
 * kind needs. The actions report an exception or a message to a target's listener, update a
 * ViewOwner, queue a MultiRunnable on a ServiceHolder's executor, or collect a TaskInput into a
 * TaskRegistry's results. Arguments that do not match the kind fail with ClassCastException at run
 * time.
 */
package app.runtime.tasks

import callback.CallbackHost
import dispatch.MultiRunnable
import events.Listener
import metrics.TaskRegistry
import service.ServiceHolder
import startup.TaskInput
import ui.ViewOwner
import java.lang.Exception

/** Runs one of several small actions, chosen by [kind], on [first] and [second]. */
class SwitchTask(val kind: Int, val first: Any?, val second: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val target = first as SourceResult.RetryTarget
                target.listener.onError(second as Exception)
            }
            1 -> {
                val target = first as CallbackHost.CallbackTarget
                target.listener.onMessage(second as String)
            }
            2 -> {
                val owner = first as ViewOwner
                androidx.activity.j_2.a(second)
                owner.update()
            }
            3 -> {
                val registry = first as ServiceHolder
                val listener = second as Listener
                // The listener is not called on this thread; it is wrapped with the holder and
                // handed to the holder's executor.
                registry.executor.execute(MultiRunnable(4, registry, listener))
            }
            else -> {
                val registry = first as TaskRegistry
                val input = second as TaskInput
                val reading = registry.collect(input)
                // A null reading from collect is dropped, so results only gains non-null entries.
                if (reading != null) {
                    registry.results.add(reading)
                }
            }
        }
    }
}
