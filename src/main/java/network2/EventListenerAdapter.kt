/*
 * Each callback first calls shouldDispatch. It maps the incoming target through the sp2 held in
 * owner and swaps in a new mq2 or ao2 when the held one's a differs from the mapped target. The
 * event then goes to the mq2 in listener, with its bq2 passed through adjust. The fields are
 * untyped and cast on every use, so the callbacks need an instance built with the sp2 constructor.
 */
package network2

import com.google.android.gms.internal.ads.ao2
import com.google.android.gms.internal.ads.bo2
import com.google.android.gms.internal.ads.bq2
import com.google.android.gms.internal.ads.di1
import com.google.android.gms.internal.ads.eb0
import com.google.android.gms.internal.ads.eq2
import com.google.android.gms.internal.ads.mq2
import com.google.android.gms.internal.ads.nq2
import com.google.android.gms.internal.ads.sp2
import com.google.android.gms.internal.ads.wp2
import java.io.IOException
import java.util.LinkedHashMap

/**
 * Forwards load and session events to dispatchers bound to the current target of [owner].
 * The other constructors use the same fields to hold unrelated values.
 */
class EventListenerAdapter : nq2, bo2 {
    /**
     * With the sp2 constructor, listener holds an mq2, state an ao2, owner the sp2 and sessionId
     * the id. The string constructor instead stores url, method, headers and body in sessionId,
     * listener, state and owner.
     */
    var listener: Any? = null
    var owner: Any? = null
    var state: Any? = null
    var sessionId: Any? = null

    constructor(sp: sp2, id: Int?) {
        owner = sp
        // Both start with null as their second argument, the same value shouldDispatch passes when
        // the event has no target.
        listener = mq2(sp.c.b, null)
        state = ao2(sp.d.b, null)
        sessionId = id
    }

    constructor(listener: eb0?) {
        this.listener = listener
    }

    constructor(url: String, method: String?, headers: LinkedHashMap<String, String>?, body: RequestPayload?) {
        sessionId = url
        listener = method
        state = headers
        owner = body
    }

    /**
     * Resolves [target] through [owner] and rebuilds the dispatchers when the resolved target
     * changed. Returns `false` when a given target cannot be resolved.
     */
    fun shouldDispatch(target: eq2?): Boolean {
        val resolved: eq2?
        if (target != null) {
            // A non-null target that w maps to null makes shouldDispatch return false, and the
            // calling callback drops the event.
            resolved = (owner as sp2).w(sessionId, target)
            if (resolved == null) {
                return false
            }
        } else {
            resolved = null
        }
        (owner as sp2).u(sessionId)
        val current = listener as mq2
        // The current objects are kept when di1.f returns true for their a and the mapped target;
        // only a mismatch builds replacements from the sp2's c.b and d.b.
        if (!di1.f(current.a, resolved)) {
            listener = mq2((owner as sp2).c.b, resolved)
        }
        val currentState = state as ao2
        if (!di1.f(currentState.a, resolved)) {
            state = ao2((owner as sp2).d.b, resolved)
        }
        return true
    }

    /** Passes the start and end times of [data] to [owner]; returns [data] when they are unchanged. */
    fun adjust(data: bq2): bq2 {
        // Each bound goes through v with sessionId. If both come back equal, the same bq2 is
        // returned. If only the end changes, a new bq2 keeps a, b and the old start and takes the
        // new end.
        val time = (owner as sp2).v(data.c, sessionId)
        val time2 = (owner as sp2).v(data.d, sessionId)
        if (time == data.c && time2 == data.d) {
            return data
        }
        return bq2(data.a, data.b, time, time2)
    }

    /**
     * Every callback ignores i and follows the same pattern: check shouldDispatch, then call one
     * mq2 method with the adjusted bq2. Here j forwards to a, h to b, l to e and d to c.
     */
    override fun j(i: Int, target: eq2?, rebaseBarrier: bq2) {
        if (shouldDispatch(target)) {
            (listener as mq2).a(adjust(rebaseBarrier))
        }
    }

    override fun h(i: Int, target: eq2?, read: wp2?, readBarrier: bq2) {
        if (shouldDispatch(target)) {
            (listener as mq2).b(read, adjust(readBarrier))
        }
    }

    override fun l(i: Int, target: eq2?, read: wp2?, readBarrier: bq2) {
        if (shouldDispatch(target)) {
            (listener as mq2).e(read, adjust(readBarrier))
        }
    }

    /**
     * The error and flag reach the listener unchanged; only the bq2 is adjusted.
     */
    override fun z(i: Int, target: eq2?, read: wp2?, readBarrier: bq2, error: IOException?, flag: Boolean) {
        if (shouldDispatch(target)) {
            (listener as mq2).d(read, adjust(readBarrier), error, flag)
        }
    }

    override fun d(i: Int, target: eq2?, read: wp2?, calledBarrier: bq2) {
        if (shouldDispatch(target)) {
            (listener as mq2).c(read, adjust(calledBarrier))
        }
    }
}
