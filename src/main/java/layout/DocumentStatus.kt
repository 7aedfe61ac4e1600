/*
 * Bundles several small adapters behind one class, with each interface override doing a single
 * step. They rebuild objects from a Bundle, reset a SqliteOpenHelper, answer a five-int predicate,
 * and return an already finished Task. The companion object waits on a Task through a coroutine
 * object, names document status codes, and chains e_2 values.
 */
package layout

import android.os.Bundle
import androidx.compose.ui.e_2
import callback.SqliteOpenHelper
import com.applovin.exoplayer2.g_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import functions.UnaryFunction
import kotlinx.coroutines.m_2
import metadata.FrameParser
import player.BinaryRating
import player.Bundleable
import player.Rating
import preconditions.Checks
import resources.ResourceManager
import app.data.firestore.ResumeOnFailureMap
import app.data.firestore.ResumeWithMap
import util.ContextHolder

class DocumentStatus() : Bundleable.Creator, ResourceManager.Releasable,
    FrameParser.FramePredicate, g_2.a_2, SuccessContinuation<Any?, Void?>, ContextHolder.Callback {

    constructor(event: SqliteOpenHelper.Event, code: Int) : this()

    override fun fromBundle(bundle: Bundle?): g_2 {
        return com.applovin.exoplayer2.o_2.b(bundle);
    }

    /**
     * Returns false for every input.
     */
    override fun evaluate(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Boolean {
        return false;
    }

    /**
     * Any argument that is not a SqliteOpenHelper makes the cast throw before onReset runs.
     */
    override fun invoke(p1: Any?) {
        (p1 as SqliteOpenHelper).onReset();
    }


    override fun release() {
    }



    /**
     * The argument is only cast; a completed Task with a null result is returned either way.
     */
    override fun then(p1: Any?): Task<Void?> {
        val x = p1 as com.google.firebase.remoteconfig.internal.b_2.a_2?;
        return Tasks.forResult(null);
    }





    companion object {

        // Suspends until the task completes, forwarding its result to the given callback
        @JvmStatic
        fun awaitT(rc: ResumeWithMap, task: Task<Any?>, coroutine: m_2): Any? {
            val listener: UnaryFunction = rc;
            task.addOnSuccessListener { result -> listener.invoke(result) };
            // Failures go to a ResumeOnFailureMap built on the same coroutine object whose p()
            // result is returned, while successes go to rc.
            task.addOnFailureListener(ResumeOnFailureMap(coroutine));
            return coroutine.p();
        }


        /**
         * Codes 1 to 4 give their names; any other code returns the four-letter string "null", not
         * a null reference.
         */
        @JvmStatic
        fun statusName(x: Int): String {
            return when (x) {
                1 -> "INVALID"
                2 -> "FOUND_DOCUMENT"
                3 -> "NO_DOCUMENT"
                4 -> "UNKNOWN_DOCUMENT"
                else -> "null"
            }
        }

        @JvmStatic
        fun e_2.then(other: e_2): e_2 {
            val modifierMarker = e_2.a_5;
            return if (other !== e_2.a_2.c) androidx.compose.ui.a_2(this, other) else this;
        }

    }

    /**
     * The bundle's rating type must be 3, or checkArgument fails. If the rated flag is false or
     * missing, an unrated BinaryRating is returned and the stored value is ignored, and a missing
     * value key reads as false.
     */
    override fun createFromBundle(b: Bundle): Bundleable {
        Checks.checkArgument(b.getInt(Rating.FIELD_RATING_TYPE, -1) == 3);
        val trim: String = BinaryRating.FIELD_VALUE;
        val charSequence: String = BinaryRating.FIELD_RATED;
        return if (b.getBoolean(charSequence, false)) BinaryRating(b.getBoolean(trim, false)) else BinaryRating();
    }

}
