/*
 * One class implements several interfaces; the constructor picks a variant code and an untyped
 * target, and each method casts target to the type it needs, throwing if target holds another type
 * or is null. The no-argument constructor creates the map used by the synchronized state methods:
 * flushEvents walks persisted event lists and appends every event to the state that
 * getOrCreateState finds or builds for its key. The other overrides delegate to target: copying a
 * stream to a file through a buffer borrowed from target, forwarding a boolean and wrapped
 * context, and reporting failures or strings.
 */
package session

import android.content.Context
import android.util.Log

import ck.t3_2

import com.google.android.gms.internal.ads.ck0
import com.google.android.gms.internal.ads.dy1
import com.google.android.gms.internal.ads.gj0
import com.google.android.gms.internal.ads.lj1
import com.google.android.gms.internal.ads.m80
import com.google.android.gms.internal.ads.oi1
import com.google.android.gms.internal.ads.q40
import com.google.android.gms.internal.ads.ql0
import com.google.android.gms.internal.ads.ro0
import com.google.android.gms.internal.ads.s40
import com.google.android.gms.internal.ads.so0
import com.google.android.gms.internal.ads.u11
import com.google.android.gms.internal.ads.uj1
import com.google.android.gms.internal.ads.ul2
import com.google.android.gms.internal.ads.v31
import com.google.android.gms.internal.ads.vl2
import com.google.android.gms.internal.ads.wh1
import com.google.android.gms.internal.ads.x81
import com.google.android.gms.internal.ads.xh1

import ek.q0_2

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class SessionStore : ag.d_2, dy1, s40, ql0, so0, xh1, u11 {
    // Selects which of the combined behaviours this instance serves.
    @JvmField
    val variant: Int

    // The object the selected behaviour works on.
    @JvmField
    var target: Any? = null

    /**
     * Variant 1: target is an empty map, the form the state methods require.
     */
    constructor() {
        variant = 1
        target = HashMap<ch.a_2, ch.w_2>()
    }

    /**
     * Variant 9 leaves target null, so every target-casting method throws until the public field
     * is assigned.
     */
    constructor(ignored: Int) {
        variant = 9
    }

    constructor(target: ul2) {
        variant = 8
        this.target = target
    }

    constructor(target: Any?, variant: Int) {
        this.variant = variant
        this.target = target
    }

    override fun a(wh: wh1): gj0 {
        return (target as oi1).b(wh)
    }

    /**
     * Copies the whole stream into file in chunks of up to 65536 bytes; returns true only if all
     * reads, writes and the close succeed, while an IOException is logged when debug logging is
     * enabled and yields false.
     */
    override fun b(o: Any?, file: File, options: ag.h_2): Boolean {
        val stream = o as InputStream
        val buffer = (target as dg.b_2).d(65536, ByteArray::class.java)
        var success = false
        var outputStream: OutputStream? = null
        try {
            outputStream = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                outputStream.write(buffer, 0, read)
            }
            // Closed inside try so a failing close counts as failure; the finally block closes
            // again and ignores any IOException.
            outputStream.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (ignored: IOException) {
                }
            }
            (target as dg.b_2).c(buffer)
        }
        return success
    }

    /**
     * Sends value to holder.b as uj1, then passes il.b_2(context) to adapter.a.i3; a Throwable
     * from that call is wrapped in lj1, and any lj1 raised in the outer try surfaces as ro0 with
     * the original cause.
     */
    @Throws(ro0::class)
    override fun d(value: Boolean, context: Context, listener: ck0) {
        val holder = target as v31
        try {
            (holder.b as uj1).b(value)
            val adapter = holder.b as uj1
            try {
                adapter.a.i3(il.b_2(context))
            } catch (e: Throwable) {
                throw lj1(e)
            }
        } catch (e: lj1) {
            throw ro0(e.cause)
        }
    }

    /**
     * Lookup only: an unknown key gives null and, unlike getOrCreateState, creates nothing.
     */
    @Synchronized
    fun getSessionState(accessTokenAppIdPair: ch.a_2): ch.w_2? {
        return (target as HashMap<*, *>)[accessTokenAppIdPair] as ch.w_2?
    }

    @Synchronized
    fun flushEvents(eventsToPersist: ch.v_2) {
        var entries: Set<Map.Entry<ch.a_2, List<ch.d_2>>>?
        if (!uh.a_2.b(eventsToPersist)) {
            try {
                entries = eventsToPersist.c.entries
            } catch (th: Throwable) {
                uh.a_2.a(eventsToPersist, th)
                entries = null
            }
        } else {
            entries = null
        }
        // The elvis return ends the method when there are no entries.
        for ((key, value) in entries ?: return) {
            // A key whose state cannot be built is skipped, and its events are dropped.
            val state = getOrCreateState(key) ?: continue
            for (event in value) {
                state.a(event)
            }
        }
    }

    /**
     * Returns the map's live key view, so later changes to the map show through it.
     */
    val stateKeys: Set<ch.a_2>
        @Synchronized
        get() = (target as HashMap<ch.a_2, ch.w_2>).keys

    /**
     * Returns the stored state, or builds one from ph.a_2.a_3.a(context) and ch.l_2.a(context) and
     * stores it; when no identifiers come back it returns null and stores nothing, so a later call
     * tries again.
     */
    @Synchronized
    fun getOrCreateState(
        accessTokenAppIdPair: ch.a_2,
    ): ch.w_2? {
        val stateMap = target as HashMap<ch.a_2, ch.w_2>
        var state = stateMap[accessTokenAppIdPair]
        if (null == state) {
            val context: Context = bh.l_2.a()
            val config = ph.a_2.f
            val identifiers = ph.a_2.a_3.a(context)
            if (identifiers != null) {
                state = ch.w_2(identifiers, ch.l_2.a(context))
            }
        }
        if (state == null) {
            return null
        }
        stateMap[accessTokenAppIdPair] = state
        return state
    }

    @Synchronized
    fun getTotalCount(): Int {
        var totalEventCount = 0
        for (sessionState in (target as HashMap<ch.a_2, ch.w_2>).values) {
            totalEventCount += sessionState.c()
        }
        return totalEventCount
    }

    override fun zza(o: Any?) {
        // Variant 5 hands the t3_2 target to o's k; every other variant only casts o to vl2, which
        // throws for any other type.
        when (variant) {
            5 -> {
                val callback = target as t3_2
                (o as x81).k(callback)
            }
            else -> {
                o as vl2
            }
        }
    }

    /**
     * Reports failure to the q40 target with the message wrapped by q4.e_2.
     */
    override fun zza_3() {
        (target as q40).b(q4.e_2("Cannot get Javascript Engine"))
    }

    /**
     * Throwables passed here are discarded.
     */
    override fun zza(e: Throwable) {}

    /**
     * Builds q0_2 from the m80 target's context, c from its zzn() and the string o, then calls b
     * on it.
     */
    override fun zzb(o: Any?) {
        val s = o as String
        q0_2((target as m80).context, (target as m80).zzn().c, s).b()
    }
}
