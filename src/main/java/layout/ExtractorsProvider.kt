/*
 * Bundles another set of interface adapters in one class. They rebuild a Timeline from a Bundle,
 * supply extractor arrays, delegate a five-int predicate, and turn cursor rows into built items.
 * The companion holds small helpers: appending a character, a zero check that throws, delivering a
 * value and then disposing, and tables that map 1-based codes to names or keys. Some of those
 * tables throw NullPointerException for unknown codes, while others return the string "null".
 */
package layout

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Base64

import app.dorrotia.typeutil.ComposeUpdateUtils
import callback.SqliteOpenHelper
import com.applovin.exoplayer2.g_2
import com.applovin.exoplayer2.p
import com.google.common.collect.c0_2
import com.google.common.collect.o_2
import container.ReaderFactory
import container.StreamExtractor
import disposal.Disposables
import encoding.Encoding
import engine.Texts
import extractor.Extractor
import extractor.ExtractorFactory
import functions.UnaryFunction
import input.TaskInput
import player.Bundleable
import player.FeedSection
import player.Timeline
import priority.PriorityMapping
import reactive.Subscriber
import store.EventStore
import transport.GifPickerItem
import transport.SettingsCancelAction
import util.ContextHolder
import util.TimestampAdjuster

class ExtractorsProvider() : ContextHolder.FinishCallback, ExtractorFactory, Bundleable.Creator, EventStore.Function,
    g_2.a_2, ContextHolder.Callback, com.applovin.exoplayer2.e.l_2, com.applovin.exoplayer2.g.e.g.a_2 {

    constructor(code: Int, event: SqliteOpenHelper.Event, flag: Boolean) : this()

    /**
     * Windows and periods are each rebuilt from their own bundle list with the matching CREATOR.
     * The shuffled order comes from the stored int array when one is present.
     */
    override fun createFromBundle(bundle: Bundle): Bundleable {
        val windowCreator = Timeline.Window.CREATOR;
        val windowBundles = ComposeUpdateUtils.getBundleList(bundle, Timeline.FIELD_WINDOWS);
        val windows: c0_2 = Timeline.fromBundles(windowCreator, windowBundles);

        val periodCreator = Timeline.Period.CREATOR;
        val periodBundles = ComposeUpdateUtils.getBundleList(bundle, Timeline.FIELD_PERIODS);
        val periods: c0_2 = Timeline.fromBundles(periodCreator, periodBundles);

        var winRuns = bundle.getIntArray(Timeline.FIELD_SHUFFLED_INDICES);
        if(winRuns==null)
        {
            // Without stored indices the windows keep their natural order
            val windowCount = windows.f
            // IntArray(n) { it } fills 0 through n-1, so a count of 3 gives [0, 1, 2].
            winRuns = IntArray(windowCount) { it }
        }
        return Timeline.BundledTimeline(windows, periods, winRuns);
    }

    /**
     * Any argument that is not a SqliteOpenHelper makes the cast throw before onCleared runs.
     */
    override fun invoke(p0: Any?) {
        p0 as SqliteOpenHelper
        p0.onCleared();
    }

    /**
     * Only the cast runs, so a non-null argument of another type throws ClassCastException.
     */
    override fun onFinished(activity: Any?, f: FeedSection?) {
        val dao: SqliteOpenHelper? = activity as SqliteOpenHelper?;
    }


    override fun a(
        uri: Uri,
        map: Map<String, MutableList<String>>
    ): Array<com.applovin.exoplayer2.e.h_2> {
        // Passes this provider along with the uri and headers to com.applovin.exoplayer2.e.b0_2.a.
        return com.applovin.exoplayer2.e.b0_2.a(this, uri, map);
    }

    /**
     * Both the uri and the header map are ignored.
     */
    override fun createExtractors(
        uri: Uri,
        map: Map<String, MutableList<String>>
    ): Array<Extractor?> {
        return this.createTrackers();
    }

    /**
     * Each call builds a fresh one-element array holding a new StreamExtractor on a
     * TimestampAdjuster started at 0L, so callers never share extractor instances.
     */
    fun createTrackers(): Array<Extractor?> {
        val trackers = arrayOfNulls<Extractor>(1);
        val timelineDurationUs = TimestampAdjuster(0L);
        val listSentinel: o_2.b_2 = o_2.d;
        trackers[0] = StreamExtractor(timelineDurationUs, ReaderFactory(c0_2.g));
        return trackers;
    }

    override fun fromBundle(p0: Bundle?): g_2 {
       return p.b(p0);
    }

    override fun createExtractors(): Array<com.applovin.exoplayer2.e.h_2> {
        return com.applovin.exoplayer2.e.g.e_2.e();
    }


    override fun evaluate(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Boolean {
        // Passes all five ints through unchanged and in the same order.
        return com.applovin.exoplayer2.g.e.g.c(first, second, third, fourth, fifth);
    }


    /**
     * Reads from the cursor's current position to its end, so an empty cursor gives an empty list.
     * Column 0 is never read; columns 1 to 3 supply the name, the priority and the extras of each
     * built item.
     */
    override fun apply(p1: Any?): Any? {
        val cursor = p1 as Cursor;
        val encoding: Encoding = EventStore.DEFAULT_ENCODING;
        val countInDb = ArrayList<Any?>();
        while (cursor.moveToNext()) {
            val addPerson: GifPickerItem.Builder = SettingsCancelAction.builder();
            addPerson.run {
                setName(cursor.getString(1));
                // The raw int in column 2 is mapped through PriorityMapping.fromValue.
                setPriority(PriorityMapping.fromValue(cursor.getInt(2)))
                val imageDecode = cursor.getString(3)
                // A null column leaves extras null; otherwise the text is Base64-decoded with flag
                // 0, the default mode.
                extras = if (imageDecode == null) null else Base64.decode(imageDecode, 0)
            }
            countInDb.add(addPerson.build())
        }
        return countInDb;
    }

    companion object {

        @JvmStatic
        fun appendChar(s: String, c: Char): String {
            // For example, "ab" and 'c' give "abc".
            return StringBuilder(s).append(c).toString()
        }

        @JvmStatic
        fun checkPresent(i: Int, s: String) {
            // A zero is treated as missing. For example, s = "name" produces "name must not be
            // null", which is handed with the j_2 class name to j_2.j and then thrown.
            if (i == 0) {
                val e = NullPointerException(Texts.concat(s, " must not be null"))
                kotlin.jvm.internal.j_2.j(kotlin.jvm.internal.j_2::class.java.name, e)
                throw e
            }
        }

        @JvmStatic
        fun deliver(taskInput: TaskInput, target: Subscriber, disposable: Subscriber?) {
            // The value is delivered before the disposable is disposed.
            target.onValue(taskInput.value())
            Disposables.dispose(disposable)
        }

        @JvmStatic
        fun matches(element: androidx.compose.ui.e_2.b_2?, predicate: UnaryFunction): Boolean {
            // The predicate must return a Boolean, or the cast throws.
            return predicate.invoke(element) as Boolean
        }

        /**
         * Codes 1 to 28 give standard Java system property keys, for example 20 gives "os.name"
         * and 28 gives "user.dir"; any other code throws NullPointerException.
         */
        @JvmStatic
        fun propertyKey(i: Int): String {
            return when (i) {
                1 -> "java.version"
                2 -> "java.vendor"
                3 -> "java.vendor.url"
                4 -> "java.home"
                5 -> "java.vm.specification.version"
                6 -> "java.vm.specification.vendor"
                7 -> "java.vm.specification.name"
                8 -> "java.vm.version"
                9 -> "java.vm.vendor"
                10 -> "java.vm.name"
                11 -> "java.specification.version"
                12 -> "java.specification.vendor"
                13 -> "java.specification.name"
                14 -> "java.class.version"
                15 -> "java.class.path"
                16 -> "java.library.path"
                17 -> "java.io.tmpdir"
                18 -> "java.compiler"
                19 -> "java.ext.dirs"
                20 -> "os.name"
                21 -> "os.arch"
                22 -> "os.version"
                23 -> "file.separator"
                24 -> "path.separator"
                25 -> "line.separator"
                26 -> "user.name"
                27 -> "user.home"
                28 -> "user.dir"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun ordinalOf(i: Int): Int {
            return when (i) {
                1 -> 0
                2 -> 1
                3 -> 2
                4 -> 3
                5 -> 4
                6 -> -1
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun keyMaterialName(i: Int): String {
            return when (i) {
                1 -> "UNKNOWN_KEYMATERIAL"
                2 -> "SYMMETRIC"
                3 -> "ASYMMETRIC_PRIVATE"
                4 -> "ASYMMETRIC_PUBLIC"
                5 -> "REMOTE"
                6 -> "UNRECOGNIZED"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun cornerName(i: Int): String {
            return when (i) {
                1 -> "TOP_LEFT"
                2 -> "TOP_RIGHT"
                3 -> "BOTTOM_RIGHT"
                4 -> "BOTTOM_LEFT"
                5 -> "LEFT_TOP"
                6 -> "RIGHT_TOP"
                7 -> "RIGHT_BOTTOM"
                8 -> "LEFT_BOTTOM"
                else -> "null"
            }
        }

        @JvmStatic
        fun sectionName(i: Int): String {
            return when (i) {
                1 -> "HEADER"
                2 -> "BODY"
                else -> "null"
            }
        }

        @JvmStatic
        fun flexibilityName(i: Int): String {
            return when (i) {
                1 -> "INFLEXIBLE"
                2 -> "FLEXIBLE_UPPER_BOUND"
                3 -> "FLEXIBLE_LOWER_BOUND"
                else -> "null"
            }
        }
    }
}
