/*
 * Gathers stateless helpers that share no data except the companion's constants and its mutable
 * context field. They cover converting JVM types to and from descriptor strings, logging under one
 * fixed tag gated by level, and choosing Compose alpha values from theme and content color. Others
 * compute an image sample size, pack a float into the low half of a Long, and test pointer changes
 * against bounds and press state. The rest copy follower state, check list bounds, close streams,
 * build identity strings, read whole streams and escape bytes as text.
 */
package app.lazy

import android.content.Context
import android.util.Log
import app.dorrotia.stickers.R
import app.dorrotia.typeutil.Marker
import app.ui.FollowersState
import androidx.compose.runtime.Composable
import builtins.PrimitiveType
import com.google.android.gms.internal.ads.c52
import com.google.android.gms.internal.ads.h62
import com.google.android.gms.internal.ads.ii_2
import com.google.android.gms.internal.ads.u_2
import com.google.android.gms.internal.ads.x62
import com.google.android.gms.internal.measurement.kb_2
import com.google.android.gms.internal.measurement.lb_2
import com.google.android.gms.internal.play_billing.v_2
import descriptors.JvmType
import geometry.Offset
import geometry.Size
import jvm.JvmPrimitiveType
import kotlinx.coroutines.internal.Symbol
import material.LocalColors
import material.LocalContentColor
import pointer.PointerInputChange
import pricing.PriceFormatter
import unit.IntSize
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.security.GeneralSecurityException

public class MiscUtils : c52,
    Marker {
    public fun objectType(internalName: String): JvmType.Object =
        JvmType.Object(internalName)

    override fun get(): Any? = (kb_2.d.c.zza() as lb_2).zzb()

    /**
     * The when covers every PrimitiveType case, so each primitive maps to exactly one JvmType
     * constant and no else branch is needed.
     */
    public fun primitiveTypeOf(primitiveType: PrimitiveType): JvmType.Primitive = when (primitiveType) {
        PrimitiveType.BOOLEAN -> JvmType.BOOLEAN
        PrimitiveType.CHAR -> JvmType.CHAR
        PrimitiveType.BYTE -> JvmType.BYTE
        PrimitiveType.SHORT -> JvmType.SHORT
        PrimitiveType.INT -> JvmType.INT
        PrimitiveType.FLOAT -> JvmType.FLOAT
        PrimitiveType.LONG -> JvmType.LONG
        PrimitiveType.DOUBLE -> JvmType.DOUBLE
    }

    /**
     * Any obj that is not a JvmType fails the cast with ClassCastException before toDescriptor
     * runs.
     */
    public fun toDescriptorString(obj: Any): String =
        toDescriptor(obj as JvmType)

    /**
     * Level 2 is below the always-on threshold in isLoggable, so verbose messages appear only when
     * the tag is enabled for verbose logging.
     */
    public fun logVerbose(msg: String) {
        if (this.isLoggable(2)) {
            Log.v("FirebaseCrashlytics", msg, null as Throwable?)
        }
    }

    public fun logWarning(msg: String, error: Exception) {
        if (this.isLoggable(5)) {
            Log.w("FirebaseCrashlytics", msg, error)
        }
    }

    /**
     * Levels 4 and above always pass, so warnings logged at level 5 are never filtered; levels 2
     * and 3 depend on Log.isLoggable for the tag.
     */
    public fun isLoggable(level: Int): Boolean =
        4 <= level || Log.isLoggable("FirebaseCrashlytics", level)

    @Throws(GeneralSecurityException::class)
    public override fun f(parameters: ii_2): Any? {
        val key = parameters as h62
        return x62()
    }

    public fun logDebug(msg: String) {
        if (this.isLoggable(3)) {
            Log.d("FirebaseCrashlytics", msg, null as Throwable?)
        }
    }

    /**
     * Passing the result to toDescriptor gives "Ljava/lang/Class;".
     */
    public fun getClassType(): JvmType.Object =
        objectType("java/lang/Class")

    public companion object {
        public val bArr: ByteArray = ByteArray(0)

        public val conditionFalse: Symbol = Symbol("CONDITION_FALSE")

        public val listEmpty: Symbol = Symbol("LIST_EMPTY")

        public val nullValue: Symbol = Symbol("NULL")

        public val uninitialized: Symbol = Symbol("UNINITIALIZED")

        public val done: Symbol = Symbol("DONE")

        public val instanceOne: MiscUtils = MiscUtils()

        public val instanceTwo: MiscUtils = MiscUtils()

        // Shared by every caller across the process; it stays null until some code assigns it.
        public var context: Context? = null

        public val RESIZE_MODE_ATTRS: IntArray = intArrayOf(R.attr.resize_mode)

        public final val instanceThree: MiscUtils = MiscUtils()

        public final val instanceFour: MiscUtils = MiscUtils()

        // Builds the descriptor recursively, one '[' per array level. An array of objects named
        // java/lang/String becomes "[Ljava/lang/String;", and a Primitive with no jvmPrimitiveType
        // becomes "V".
        public fun toDescriptor(type: JvmType): String = when (type) {
            is JvmType.Array -> "[" + toDescriptor(type.elementType)
            is JvmType.Primitive -> type.jvmPrimitiveType?.desc ?: "V"
            is JvmType.Object -> "L" + type.internalName + ';'
        }

        // Reads only the first character to choose the case. Primitive descriptors are matched
        // first, then 'V' and '[', and any other input is treated as an object by dropping its
        // first and last characters, so "Lfoo/Bar;" gives Object("foo/Bar"). An empty string
        // throws on representation[0].
        public fun fromDescriptor(representation: String): JvmType {
            val firstChar = representation[0]
            val primitive = JvmPrimitiveType.values().firstOrNull { it.desc[0] == firstChar }
            if (primitive != null) {
                return JvmType.Primitive(primitive)
            }
            return when (firstChar) {
                'V' -> JvmType.Primitive(null)
                '[' -> JvmType.Array(fromDescriptor(representation.substring(1)))
                else -> {
                    if (firstChar == 'L') {
                        // the result is not used
                        representation.endsWith(';')
                    }
                    JvmType.Object(representation.substring(1, representation.length - 1))
                }
            }
        }

        // The content color's value from u_2.w is compared with 0.5. In a light theme, a value
        // above 0.5 picks highest; in a dark theme, a value below 0.5 picks highest. Every other
        // case, including exactly 0.5, picks past.
        @Composable
        public fun selectByLuminance(highest: Float, past: Float): Float {
            val contentColor = LocalContentColor.current
            val isLight = LocalColors.current.isLight
            val luminance = u_2.w(contentColor)
            val useHighest: Boolean
            if (isLight) {
                useHighest = luminance > 0.5
            } else {
                useHighest = luminance < 0.5
            }

            return if (useHighest) highest else past
        }

        // Both branches are 0.38, so the result does not depend on theme or content color.
        @Composable
        public fun disabledAlpha(): Float =
            selectByLuminance(0.38f, 0.38f)

        @Composable
        public fun highAlpha(): Float =
            selectByLuminance(1.0f, 0.87f)

        @Composable
        public fun mediumAlpha(): Float =
            selectByLuminance(0.74f, 0.6f)

        // For example, clamp(12, 0, 9) gives 9 and clamp(-3, 0, 9) gives 0.
        public fun clamp(index: Int, minIndex: Int, maxIndex: Int): Int =
            if (index < minIndex) minIndex else if (index > maxIndex) maxIndex else index

        // Takes the smaller of the two integer ratios, rounds it down to a power of two and never
        // returns less than 1. For 4000x3000 scaled to 1000x1000 the ratios are 4 and 3, so min 3
        // rounds to 2. targetWidth and targetHeight must be nonzero, or the integer division
        // throws ArithmeticException.
        public fun computeSampleSize(fullWidth: Int, fullHeight: Int, targetWidth: Int, targetHeight: Int): Int {
            val heightRatio: Int = fullHeight / targetHeight
            var ratio: Int
            if (fullWidth / targetWidth < heightRatio) {
                ratio = fullWidth / targetWidth
            } else {
                ratio = heightRatio
            }

            if (ratio == 0) {
                ratio = 0
            } else {
                ratio = Integer.highestOneBit(ratio)
            }

            // A ratio of 0, which happens when the image is smaller than the target, becomes 1
            // here, so a sample size of 1 means no downsampling.
            val sampleSize: Int = Math.max(1, ratio)
            if (Log.isLoggable("Utils", 2) && sampleSize > 1) {
                val message = StringBuilder()
                message.append("Downsampling WEBP, sampleSize: ")
                message.append(sampleSize)
                message.append(", target dimens: [")
                message.append(targetWidth).append('x')
                message.append(targetHeight)
                message.append("], actual dimens: [")
                message.append(fullWidth)
                message.append('x')
                message.append(fullHeight)
                message.append("]")
                Log.v("Utils", message.toString())
            }

            return sampleSize
        }

        // Tests only bits 32 to 39. Values from packInt and packDouble have bit 32 set, so they
        // are never reported as unspecified.
        public fun isUnspecified(packed: Long): Boolean =
            (packed and 0xff00000000L) == 0L

        // 4294967296L is 1 shl 32. packInt(3) stores the bits of 3.0f (0x40400000) in the low
        // half, giving 0x140400000.
        public fun packInt(i: Int): Long =
            packWithFloat(4294967296L, i.toFloat())

        // The float's bits are masked to the low 32 bits so sign extension cannot spill into the
        // high half. Any low bits already set in v1 are ORed into the float bits.
        public fun packWithFloat(v1: Long, v2: Float): Long =
            v1 or (v2.toBits().toLong() and 0xFFFFFFFFL)

        public fun packDouble(v: Double): Long =
            packWithFloat(4294967296L, v.toFloat())

        // Any change whose type is not 1 is checked against the plain rectangle from (0,0) to
        // touchSlop. Type 1 uses a wider box: with pos width 10 and touchSlop width 100, x counts
        // as inside from -10 to 110.
        public fun isOutOfDragBounds(state: PointerInputChange, touchSlop: IntSize, pos: Size): Boolean {
            if (state.type != 1) {
                return isOutsideArea(state, touchSlop)
            }
            val position = state.position
            val x = position.x
            val y = position.y
            val minX = -pos.width
            val maxX = pos.width + touchSlop.width
            val minY = -pos.height
            val maxY = pos.height + touchSlop.height
            return x < minX || x > maxX || y < minY || y > maxY
        }

        // The edges count as inside: a position exactly at x equal to size.width is not out of
        // bounds.
        public fun isOutsideArea(state: PointerInputChange, size: IntSize): Boolean {
            val position = state.position
            val x = position.x
            val y = position.y
            val height = size.height
            return x < 0.0f || x > size.width || y < 0.0f || y > height
        }

        // Returns the movement since the previous event. A consumed change reports Offset.Zero
        // unless ignoreConsumed is true.
        public fun positionChange(change: PointerInputChange, ignoreConsumed: Boolean): Offset {
            val previousPosition = change.previousPosition
            var offset = change.position - previousPosition
            if (!ignoreConsumed && change.isConsumed) {
                offset = Offset.Zero
            }
            return offset
        }

        // Ignores consumption, so a release that another handler already consumed is still
        // reported as up.
        public fun changedToUp(change: PointerInputChange): Boolean =
            !change.pressed && change.previousPressed

        public fun changedToDown(change: PointerInputChange): Boolean =
            !change.isConsumed && change.pressed && !change.previousPressed

        public fun changedToDownIgnoreConsumed(change: PointerInputChange): Boolean =
            change.pressed && !change.previousPressed

        // Returns a new state with a new list. Every follower with a matching userId is updated,
        // so duplicates all change, and an unknown id leaves the list's contents unchanged.
        public fun updateFollower(
            state: FollowersState,
            userId: String,
            isFollowing: Boolean,
            isPending: Boolean
        ): FollowersState =
            state.copy(followers = state.followers.map {
                if (it.userId == userId) it.copy(isFollowing = isFollowing, isPending = isPending) else it
            })

        // first throws NoSuchElementException when no follower has this userId. Otherwise the
        // current isFollowing value is kept and only isPending becomes true.
        public fun markFollowerPending(state: FollowersState, userId: String): FollowersState {
            val follower = state.followers.first { it.userId == userId }
            return updateFollower(state, userId, follower.isFollowing, true)
        }

        public fun checkIndex(index: Int, list: List<*>) {
            val size: Int = list.size
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("Index " + index + " is out of bounds. The list has " + size + " elements.")
            }
        }

        // Order is checked before bounds, so (5, 3) on an empty list throws
        // IllegalArgumentException. toIndex may equal size, because the range is exclusive at its
        // end.
        public fun checkRange(fromIndex: Int, toIndex: Int, list: List<*>) {
            val size: Int = list.size
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("Indices are out of order. fromIndex (" + fromIndex + ") is greater than toIndex (" + toIndex + ").")
            } else if (fromIndex < 0) {
                throw IndexOutOfBoundsException("fromIndex (" + fromIndex + ") is less than 0.")
            } else if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex (" + toIndex + ") is more than than the list size (" + size + ')')
            }
        }

        public fun checkToIndex(toIndex: Int, size: Int) {
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").")
            }
        }

        // With no pending throwable, an exception from close propagates. With one, any Throwable
        // from close is passed with t to PriceFormatter.addSuppressed and is not rethrown, so t
        // stays the primary error.
        public fun closeSuppressed(closeable: Closeable?, t: Throwable?): Unit {
            if (closeable != null) {
                if (t == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        PriceFormatter.addSuppressed(t, closeException)
                    }

                }
            }
        }

        // Anonymous classes have an empty simpleName, so their full name is used instead. The hash
        // is padded to at least seven hex digits, so 0xabc gives "Foo@0000abc".
        public fun toDebugString(obj: Any): String {
            val name = if (obj.javaClass.isAnonymousClass) obj.javaClass.name else obj.javaClass.simpleName
            val hash = String.format("%07x", System.identityHashCode(obj))
            return name + "@" + hash
        }

        // Signed bytes from -128 to -65 are 0x80 to 0xBF, the UTF-8 continuation range. ASCII
        // bytes and lead bytes return true.
        public fun isNotTrailingByte(b: Byte): Boolean =
            b > -65

        // Appends "Name{" followed by the hex identity hash without a closing brace, or just
        // "null". If simpleName is empty, the package is cut from the full name, so "a.b.Foo$1"
        // gives "Foo$1".
        public fun appendIdentity(o: Any?, builder: StringBuilder) {
            val text: String
            if (o == null) {
                text = "null"
            } else {
                var simpleName = o.javaClass.simpleName
                if (simpleName.length <= 0) {
                    simpleName = o.javaClass.name
                    val lastDot = simpleName.lastIndexOf('.')
                    if (lastDot > 0) {
                        simpleName = simpleName.substring(lastDot + 1)
                    }
                }
                builder.append(simpleName)
                builder.append('{')
                text = Integer.toHexString(System.identityHashCode(o))
            }
            builder.append(text)
        }

        // Copies the stream in 16 KiB chunks until read returns -1. The stream is not closed here.
        // On IOException it logs a warning when the tag allows and returns null, dropping any
        // bytes already read.
        public fun readFully(stream: InputStream): ByteArray? {
            val output = ByteArrayOutputStream(16384)
            try {
                val buffer = ByteArray(16384)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
            } catch (e: IOException) {
                if (Log.isLoggable("Utils", 5)) {
                    Log.w("Utils", "Error reading data from stream", e)
                }
                return null
            }
            return output.toByteArray()
        }

        // Matches the annotation by class name rather than by type, so the kotlin.Metadata class
        // need not be referenced.
        public fun isKotlinClass(klass: Class<*>): Boolean =
            klass.declaredAnnotations.any { it.annotationClass.java.name == "kotlin.Metadata" }

        // Walks indices 0 until e(), turning each value from b(i) into text. Common control
        // characters, quotes and backslash get short escapes, printable ASCII 32 to 126 is copied
        // as is, and everything else becomes a three-digit octal escape.
        public fun escapeBytes(younger: v_2): String {
            val result = StringBuilder(younger.e())

            for (i in 0 until younger.e()) {
                var b: Int = younger.b(i).toInt()
                when (b) {
                    7 -> {
                        result.append("\\a")
                    }

                    8 -> {
                        result.append("\\b")
                    }

                    9 -> {
                        result.append("\\t")
                    }

                    10 -> {
                        result.append("\\n")
                    }

                    11 -> {
                        result.append("\\v")
                    }

                    12 -> {
                        result.append("\\f")
                    }

                    13 -> {
                        result.append("\\r")
                    }

                    34 -> {
                        result.append("\\\"")
                    }

                    39 -> {
                        result.append("\\'")
                    }

                    92 -> {
                        result.append("\\\\")
                    }

                    else -> {
                        if (b >= 32 && b <= 126) {
                            result.append(b.toChar())
                        } else {
                            // Masking the top digit with 3 keeps only the low 8 bits of the
                            // sign-extended Int, so byte -1 becomes "\377" and 0 becomes "\000".
                            result.append('\\')
                            result.append((48 + ((b ushr 6) and 3)).toChar())
                            result.append((48 + ((b ushr 3) and 7)).toChar())
                            result.append((48 + (b and 7)).toChar())
                        }
                    }
                }
            }
            return result.toString()
        }
    }
}
