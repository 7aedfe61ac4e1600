/*
 * One class that implements many unrelated callback interfaces, each override doing one small job.
 * The jobs are decoding bundles, handing out a lazily created shared instance, reading a cursor
 * column or JSON, reporting to Crashlytics, and collecting stored report files and passing them to
 * g.f. The companion holds small static helpers, one of which ComposedDrawModifier calls to start
 * its composer group.
 */
package unnamed

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.JsonReader

import androidx.compose.ui.Modifier

import aq.m_2

import com.applovin.exoplayer2.d.h_2
import com.applovin.exoplayer2.d.i0_2
import com.applovin.exoplayer2.g_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

import d5.n_2
import d5.r

import java.io.File

import k4.j_2

import app.dispatch2.e_2

import org.json.JSONArray

import app.compose.i_2

import ph.y_2

import rh.g

import uo.f_2
import uo.w_2

import x4.b0_2

class ReportSender() : f_2, j_2.a_2, ej.c_2.e_2, h_2.a_2, gq.a_2.a_3, m_2, n4.m_2.a_2, e_2, r, g_2.a_2,
    ph.e_2.a_2, dp.a_2.a_3, Continuation<Any, Any> {
    override fun fromBundle_2(bundle: Bundle): j_2 {
        // Each field is read under its own key, and a missing key leaves null in the builder.
        val args = k4.y_2.h_2.a_2()

        args.a = bundle.getParcelable(k4.y_2.h_2.f)
        args.b = bundle.getString(k4.y_2.h_2.g)

        args.c = bundle.getBundle(k4.y_2.h_2.h)
        return k4.y_2.h_2(args)
    }

    fun h(): Array<n_2> {
        return arrayOf(e5.a_2())
    }

    /**
     * The uri and map are ignored, and each call returns a new one-element array from h.
     */
    override fun b(uri: Uri, map: Map<*, *>): Array<n_2> {
        return h()
    }

    override fun d(container: w_2): Any {
        val set = container.h(cr.d_2::class.java)
        // Shared instance, created once under the class lock
        var instance = cr.c_2.b
        // The read outside the lock avoids locking once the instance exists, and the second read
        // inside it keeps two threads from both creating one.
        if (instance == null) {
            synchronized(cr.c_2::class.java) {
                instance = cr.c_2.b
                if (instance == null) {
                    instance = cr.c_2()
                    cr.c_2.b = instance
                }
            }
        }
        return cr.b_2(set, instance)
    }

    override fun apply(item: Any?): Any {
        // The item must be a Cursor already positioned on a row; column 0 is returned as a boxed
        // long.
        val cursor = item as Cursor
        return cursor.getLong(0)
    }

    override fun c(reader: JsonReader): Any {
        return dp.a_2.b(reader)
    }

    override fun e(value: gq.b_2?) {
    }

    override fun a(value: ej.a_2) {
        // If the component lookup returns null, this throws instead of passing the value on.
        val crashlytics = jo.f_2.d().b(wo.f_2::class.java)
            ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
        crashlytics.a(value)
    }

    override fun fromBundle(bundle: Bundle): g_2 {
        return com.applovin.exoplayer2.b.d_2.b(bundle)
    }

    override fun release() {
        i0_2.a()
    }

    override fun accept(item: Any?) {
        run {
            val request = item as b0_2.b_2
            request.b.release()
        }
    }

    override fun then(task: Task<Any>): Any {
        // The task's result is ignored, and the same constant is always returned.
        return 403
    }

    override fun invoke(item: Any?) {
        val builder = item as s4.b_2
        builder.i0()
        builder.n0()
    }

    /**
     * All four arguments are ignored, so this gives the same object as the no-argument
     * constructor.
     */
    constructor(event: s4.b_2.a_2, label: String, firstValue: Long, secondValue: Long) : this()

    override fun f(enabled: Boolean) {
        // Runs only when enabled is true, f0_2.b passes and y_2.s is false; otherwise the call
        // does nothing.
        if (enabled && bh.f0_2.b() && !y_2.s()) {
            val controlFile = g.b()
            // A null directory gives an empty list, so g.f is still called, with an empty JSON
            // array.
            val array: Array<File> = if (controlFile == null) {
                emptyArray()
            }
            else {
                controlFile.listFiles(vh.c_2(0))
            }
            val reportList = ArrayList<vh.a_2>()

            for (file in array) {
                val report = vh.a_2(file)
                // Files whose parsed report lacks b or c are dropped.
                if (report.b != null && report.c != null) {
                    reportList.add(report)
                }
            }
            // U runs before the cap below, so the order it leaves decides which entries go into
            // the array.
            fv.s_2.U(reportList, z4.g(2))
            val jsonArray = JSONArray()
            var i = 0

            // At most 1000 reports enter the array, so 1500 valid files put the first 1000 in. The
            // full list, not only that part, still goes to vh.b_2.
            while (i < reportList.size && i < 1000) {
                jsonArray.put(reportList[i])
                ++i
            }
            g.f(
                "error_reports",
                jsonArray,
                vh.b_2(reportList)
            )
        }
    }

    companion object {

        @JvmStatic
        fun applyComposable(number: Number, modifier: Modifier, s: String, composer: i_2, offset: Int) {
            // Only the u call with offset affects the composer; the other arguments do not change
            // anything.
            number.toInt()
            composer.u(offset)
        }

        @JvmStatic
        fun isDue(target: v.f_2, time: Long): Boolean {
            // The bound is inclusive, so a time equal to d of the target already counts as due.
            return time >= target.d()
        }

        @JvmStatic
        fun appendAll(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
            builder.append(first)
            builder.append(second)
            builder.append(third)
            builder.append(fourth)
        }
    }
}
