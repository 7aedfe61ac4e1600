/*
 * Runs one of four deferred actions chosen by type. Type 0 forwards removal work. Types 1 and 2
 * pass their target and argument to static methods on other classes. Any other type adds an app
 * event to the EventQueue under CrashGuard, then either flushes at once or schedules a flush.
 */
package app.runnable

import app.crash.CrashGuard
import events.AccessTokenAppIdPair
import events.AppEvent
import events.EventQueue
import events.EventsLogger
import events.FlushBehavior
import events.FlushReason
import java.util.concurrent.TimeUnit

class ForwardingRunnable(
    val type: Int,
    val target: Any,
    val argument: Any,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val work = target as RemovePackUseCase.Work
                val useCase = argument as RemovePackUseCase
                useCase.forward(work.windowIndex, work.periodId)
            }
            1 -> {
                val dispatcher = target as com.applovin.exoplayer2.b.g.a_2
                val counters = argument as com.applovin.exoplayer2.c.e_2
                com.applovin.exoplayer2.b.g.a_2.b(dispatcher, counters)
            }
            2 -> {
                val displayer = target as com.applovin.exoplayer2.m.n_2.a_2
                val holder = argument as com.applovin.exoplayer2.c.e_2
                com.applovin.exoplayer2.m.n_2.a_2.d(displayer, holder)
            }
            else -> {
                val key = target as AccessTokenAppIdPair
                val event = argument as AppEvent
                if (!CrashGuard.isGuarded(EventQueue::class.java)) {
                    try {
                        // The lock makes the state lookup and the add a single step, and when
                        // getOrCreateState returns null the event is dropped.
                        synchronized(EventQueue.collection) {
                            val accumulator = EventQueue.collection.getOrCreateState(key)
                            accumulator?.add(event)
                        }
                        // Flushes immediately when flush behavior is not EXPLICIT_ONLY and the
                        // total count exceeds the threshold; with a threshold of 100, the 101st
                        // stored event triggers it. Otherwise a flush is scheduled 15 seconds out,
                        // and only if none is already pending.
                        if (EventsLogger.getFlushBehavior() != FlushBehavior.EXPLICIT_ONLY &&
                            EventQueue.collection.getTotalCount() > EventQueue.flushThreshold
                        ) {
                            EventQueue.flush(FlushReason.EVENT_THRESHOLD)
                        } else if (EventQueue.scheduledFlush == null) {
                            val executor = EventQueue.executor
                            val runnable = EventQueue.flushRunnable
                            EventQueue.scheduledFlush = executor.schedule(runnable, 15L, TimeUnit.SECONDS)
                        }
                    } catch (th: Throwable) {
                        CrashGuard.guard(EventQueue::class.java, th)
                    }
                }
            }
        }
    }
}
