/*
 * Gathers unrelated helpers behind one class that implements several interfaces. It parses a Tink
 * AES-EAX key serialization into parameters, builds locale values and pulls a token out of a
 * finished Task, while a companion holds static tools. The largest path loads Lottie compositions:
 * createCompositionTask picks a cache key and loader for each input kind, fetchComposition awaits
 * that task and then loads assets, and rememberFont starts the same task early from Compose. Those
 * three share the literal "__LottieInternalDefaultCacheKey__", which means the key is derived from
 * the input.
 */
package app.lottie

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.widget.ViewAnimator
import calls.CallCancelHandler
import calls.CallResultCallback
import com.applovin.sdk.R
import com.google.android.gms.internal.ads.ak0
import com.google.android.gms.internal.firebase_auth_api.c3_2
import com.google.android.gms.internal.firebase_auth_api.hf_2
import com.google.android.gms.internal.firebase_auth_api.j2_2
import com.google.android.gms.internal.firebase_auth_api.jj_2
import com.google.android.gms.internal.firebase_auth_api.r7_2
import com.google.android.gms.internal.firebase_auth_api.u5_2
import com.google.android.gms.internal.firebase_auth_api.w7_2
import com.google.android.gms.internal.firebase_auth_api.x7_2
import com.google.android.gms.internal.firebase_auth_api.xc_2
import com.google.android.gms.internal.firebase_auth_api.y7_2
import com.google.android.gms.internal.firebase_auth_api.yb_2
import com.google.android.gms.internal.firebase_auth_api.zc_2
import com.google.android.gms.internal.measurement.ya_2
import com.google.android.gms.internal.play_billing.d2_2
import com.google.android.gms.internal.play_billing.e2_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import app.dorrotia.typeutil.o1_2
import app.dorrotia.typeutil.q1_2
import animation.h_2
import animation.k0_2
import i2.f_2
import java.io.FileInputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.Locale
import kf.k_2
import kf.l_2
import kf.n_2
import kf.o_2
import kf.p
import kf.q_2
import kf.s_2
import kf.t_2
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.t0_2
import kotlinx.coroutines.withContext
import app.ui.button.EmptyAction
import app.ui.button.ErrorText
import app.ui.button.SurfaceContent
import vf.j_2

open class LottieHelpers : yb_2, o1_2, j_2, Continuation<Any, Any?>, f_2 {
    /**
     * Checks run in a fixed order, and each one throws on failure: the type URL, key version 0,
     * key size of 16, 24 or 32 bytes, IV size of 12 or 16 bytes, and then the output prefix type.
     * Only after all of them pass are the sizes, the value of key.y().y() wrapped by u5_2.d, and
     * field f copied into an r7_2 and built by a(). For example, a 32-byte key with a 16-byte IV
     * and prefix ordinal 4 gets w7_2.c, the same as ordinal 2.
     */
    @Throws(GeneralSecurityException::class)
    override fun Q(serialization: zc_2): jj_2 {
        y7_2.a
        // A serialization that is not an xc_2 fails here with ClassCastException, before the type
        // URL is checked.
        val protoSerialization = serialization as xc_2
        if (protoSerialization.a != "type.googleapis.com/google.crypto.tink.AesEaxKey") {
            throw IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters")
        }

        try {
            // Any c3_2 thrown inside this try block, here or below, is replaced at the catch by a
            // GeneralSecurityException with a fixed message.
            val key = hf_2.w(protoSerialization.c, j2_2.b)
            if (key.s() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }

            val keySizeBytes = key.y().e()
            if (keySizeBytes != 16 && keySizeBytes != 24 && keySizeBytes != 32) {
                throw InvalidAlgorithmParameterException(
                    String.format(
                        "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                        keySizeBytes
                    )
                )
            }

            val ivSizeBytes = key.x().s()
            if (ivSizeBytes != 12 && ivSizeBytes != 16) {
                throw GeneralSecurityException(
                    String.format(
                        "Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes",
                        ivSizeBytes
                    )
                )
            }

            return r7_2().apply {
                a = x7_2(
                    keySizeBytes,
                    ivSizeBytes,
                    // Maps the output prefix type to the key variant by its ordinal.
                    when (protoSerialization.e.ordinal) {
                        1 -> w7_2.b
                        // Ordinals 2 and 4 share one variant, and ordinal 0 or any ordinal above 4
                        // falls through to the exception.
                        2, 4 -> w7_2.c
                        3 -> w7_2.d
                        else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: ${protoSerialization.e.zza()}")
                    }
                )
                b = u5_2.d(key.y().y())
                c = protoSerialization.f
            }.a()
        } catch (e: c3_2) {
            throw GeneralSecurityException("Parsing AesEaxcKey failed")
        }
    }

    override fun zza_3(): Any {
        q1_2.a
        return ya_2.d.zza().zzi().toInt()
    }

    override fun a(): i2.d_2 {
        // Reads Locale.getDefault() on every call, so a later change to the default locale shows
        // up in the next result.
        return i2.d_2(ak0.z(i2.c_2(i2.a_2(Locale.getDefault()))))
    }

    override fun b(languageTag: String): i2.a_2 {
        // forLanguageTag does not throw on an ill-formed tag; it drops the first bad subtag and
        // everything after it, so a malformed tag can yield an empty locale instead of an error.
        val locale = Locale.forLanguageTag(languageTag)
        return i2.a_2(locale)
    }

    override fun then(task: Task<Any>): Any? {
        // task.result throws if the task failed, and the cast throws if the result is not an
        // eq.j_2; either exception escapes to whatever runs this continuation.
        return (task.result as eq.j_2).token
    }

    override fun c(
        billingResult: com.android.billingclient.api.c_2,
        list: List<*>?
    ) {}

    companion object {
        @JvmField
        val serializerHelper: e2_2 = e2_2()

        @JvmField
        val billingDetailsHelper: d2_2 = d2_2()

        /**
         * fallbackInstance, defaultInstance and sharedInstance are three distinct objects. The
         * class as shown holds no fields, so they act alike but differ by identity.
         */
        @JvmField
        val fallbackInstance: LottieHelpers = LottieHelpers()

        @JvmField
        val defaultInstance: LottieHelpers = LottieHelpers()

        @JvmField
        val sharedInstance: LottieHelpers = LottieHelpers()

        @JvmField
        val layoutAttrs: IntArray = intArrayOf(
            android.R.attr.layout_gravity,
            R.attr.layout_anchor,
            R.attr.layout_anchorGravity,
            R.attr.layout_behavior,
            R.attr.layout_dodgeInsetEdges,
            R.attr.layout_insetEdge,
            R.attr.layout_keyline
        )

        @JvmField
        val keylineAttrs: IntArray = intArrayOf(
            R.attr.keylines,
            R.attr.statusBarBackground
        )

        @JvmField
        val ecommerceEventNames: Array<String> = arrayOf(
            "purchase",
            "refund",
            "add_payment_info",
            "add_shipping_info",
            "add_to_cart",
            "add_to_wishlist",
            "begin_checkout",
            "remove_from_cart",
            "select_item",
            "select_promotion",
            "view_cart",
            "view_item",
            "view_item_list",
            "view_promotion",
            "ecommerce_purchase",
            "purchase_refund",
            "set_checkout_option",
            "checkout_progress",
            "select_content",
            "view_search_results"
        )

        /**
         * Holds only "ad_impression", which also appears in analyticsEventNames.
         */
        @JvmField
        val adImpressionEvents: Array<String> = arrayOf("ad_impression")

        @JvmField
        val analyticsEventNames: Array<String> = arrayOf(
            "ad_activeview",
            "ad_click",
            "ad_exposure",
            "ad_query",
            "ad_reward",
            "adunit_exposure",
            "app_clear_data",
            "app_exception",
            "app_remove",
            "app_store_refund",
            "app_store_subscription_cancel",
            "app_store_subscription_convert",
            "app_store_subscription_renew",
            "app_upgrade",
            "app_update",
            "ga_campaign",
            "error",
            "first_open",
            "first_visit",
            "in_app_purchase",
            "notification_dismiss",
            "notification_foreground",
            "notification_open",
            "notification_receive",
            "os_update",
            "session_start",
            "session_start_with_rollout",
            "user_engagement",
            "ad_impression",
            "screen_view",
            "ga_extra_parameter",
            "app_background",
            "firebase_campaign"
        )

        /**
         * Has 33 entries, the same count as analyticsEventNames, and the four app_store_* names
         * sit at the same positions in both. If the two arrays are used in pairs by index, edit
         * them together.
         */
        @JvmField
        val ignoredParamPrefixes: Array<String> = arrayOf(
            "_aa",
            "_ac",
            "_xa",
            "_aq",
            "_ar",
            "_xu",
            "_cd",
            "_ae",
            "_ui",
            "app_store_refund",
            "app_store_subscription_cancel",
            "app_store_subscription_convert",
            "app_store_subscription_renew",
            "_ug",
            "_au",
            "_cmp",
            "_err",
            "_f",
            "_v",
            "_iap",
            "_nd",
            "_nf",
            "_no",
            "_nr",
            "_ou",
            "_s",
            "_ssr",
            "_e",
            "_ai",
            "_vs",
            "_ep",
            "_ab",
            "_cmp"
        )

        /**
         * Returns null for a null folder or for one that iy.o_2.N accepts. Otherwise it appends
         * '/' unless iy.s_2.W(folder, '/') holds, so "images" becomes "images/" when W is false.
         */
        @JvmStatic
        fun normalizeAssetFolder(folder: String?): String? {
            return when {
                folder == null || iy.o_2.N(folder) -> null
                !iy.s_2.W(folder, '/') -> "$folder/"
                else -> folder
            }
        }

        /**
         * The cancel handler is registered before call.j starts, so a cancellation at any point
         * after suspension reaches CallCancelHandler. The coroutine resumes only through
         * CallResultCallback or ends on cancellation.
         */
        @JvmStatic
        suspend fun awaitObservable(call: o00.b_2): Any? {
            return suspendCancellableCoroutine<Any?> { continuation ->
                continuation.invokeOnCancellation(CallCancelHandler(call))
                call.j(CallResultCallback(continuation))
            }
        }

        @JvmStatic
        fun asArrayList(array: Array<Any?>): fv.e0_2 {
            return fv.e0_2(array)
        }

        /**
         * property is never read; the result comes from source.invoke() alone.
         */
        @JvmStatic
        fun invokeFunction(source: wx.i_2, property: yv.l_2): Any? {
            return source.invoke()
        }

        /**
         * indexOfChild gives -1 when group is not a child of animator, and ViewAnimator treats a
         * negative index as its last child, so a stray group shows the last child instead of
         * failing.
         */
        @JvmStatic
        fun showChild(animator: ViewAnimator, group: ViewGroup) {
            animator.displayedChild = animator.indexOfChild(group)
        }

        /** Returns 0 if the range is well-formed UTF-8, -1 if it is malformed, or the state of a trailing incomplete sequence. */
        @JvmStatic
        fun findMalformedUtf8(bytes: ByteArray, start: Int, limit: Int): Int {
            // Fast path: skips bytes that are non-negative as signed bytes (0x00 to 0x7F) and
            // returns 0 when the whole range is ASCII or empty.
            var index = start
            while (index < limit && bytes[index] >= 0) {
                index++
            }
            if (index >= limit) {
                return 0
            }

            while (index < limit) {
                val next = index + 1
                val b = bytes[index]
                if (b < 0) {
                    index = when {
                        // Signed values below -32 are 0x80 to 0xDF, which covers two-byte leads
                        // and stray continuation bytes. When such a lead is the last byte, its own
                        // value is returned as the state.
                        b < -32 -> {
                            if (next >= limit) return b.toInt()
                            when {
                                // Requiring b >= -62 (0xC2) rejects continuation bytes and the
                                // overlong leads 0xC0 and 0xC1. A following byte at or below -65
                                // (0xBF) is a continuation.
                                b >= -62 -> {
                                    if (bytes[next] <= -65) {
                                        next + 1
                                    } else return -1
                                }

                                else -> return -1
                            }
                        }

                        // Covers 0xE0 to 0xEF, the three-byte leads. With fewer than two bytes
                        // after the lead, decodeMalformedUtf8 scores the partial sequence and
                        // reads the lead at next - 1.
                        b < -16 -> {
                            if (next >= limit - 1) return decodeMalformedUtf8(bytes, next, limit)
                            val b2 = bytes[next]
                            // After 0xE0 the second byte must be at least 0xA0 (-96) to rule out
                            // overlong forms. After 0xED it must be below 0xA0, which rules out
                            // the surrogate code points U+D800 to U+DFFF.
                            if (b2 <= -65 && (b != (-32).toByte() || b2 >= -96) && (b != (-19).toByte() || b2 < -96) && bytes[next + 1] <= -65) {
                                next + 2
                            } else return -1
                        }

                        else -> {
                            // Covers 0xF0 and above, the four-byte leads, which need three bytes
                            // after the lead before the full check.
                            if (next >= limit - 2) return decodeMalformedUtf8(bytes, next, limit)
                            val b2 = bytes[next]
                            // The shift test folds the lead and second byte together. For 0xF0
                            // (-16), -16 shl 28 is 0, so 0x90 (-112) gives 0 and passes, while
                            // 0x8F gives -1 and is rejected as overlong. For 0xF4 (-12) the shift
                            // gives 0x40000000, so 0x8F passes and 0x90 gives 1, rejecting code
                            // points past U+10FFFF. Leads 0xF5 and above fail for every second
                            // byte.
                            if (b2 <= -65 && (((b.toInt() shl 28) + (b2 + 112)) shr 30) == 0 && bytes[next + 1] <= -65 && bytes[next + 2] <= -65) {
                                next + 3
                            } else return -1
                        }
                    }
                } else {
                    index = next
                }
            }
            // Reached only when the last sequence ends exactly at limit.
            return 0
        }

        @JvmStatic
        fun decodeMalformedUtf8(bytes: ByteArray, start: Int, limit: Int): Int {
            // b1 is the lead byte just before start. The callers above leave 0 to 2 bytes after
            // it, and any other count reaches the AssertionError.
            val b1 = bytes[start - 1]
            return when (limit - start) {
                // Leads above 0xF4 (-12) can start no valid sequence, so they give -1; otherwise
                // the lead alone is the state.
                0 -> if (b1 > -12) -1 else b1.toInt()
                1 -> {
                    val b2 = bytes[start]
                    if (b1 <= -12 && b2 <= -65) {
                        // Packs the bytes with xor. For 0xE2 (-30) followed by 0x82 (-126), -30
                        // xor (-126 shl 8) gives 32226.
                        b1.toInt() xor (b2.toInt() shl 8)
                    } else -1
                }

                2 -> {
                    val b2 = bytes[start]
                    val b3 = bytes[start + 1]
                    if (b1 <= -12 && b2 <= -65 && b3 <= -65) {
                        // Uses the same packing, with the third byte shifted by 16. It requires
                        // only b1 <= -12 and that both later bytes are at most 0xBF.
                        b1.toInt() xor (b2.toInt() shl 8) xor (b3.toInt() shl 16)
                    } else -1
                }

                else -> throw AssertionError()
            }
        }

        @JvmStatic
        suspend fun fetchComposition(
            context: Context,
            spec: l_2,
            imageAssetsFolder: String,
            fontAssetsFolder: String,
            fontFileExtension: String,
            cacheKey: String
        ): h_2 {
            // requireNotNull throws IllegalArgumentException with this message when no task comes
            // back. warmCacheOnly is false here, so the file branch does not hand back its null.
            val task = requireNotNull(
                createCompositionTask(context, spec, cacheKey, false)
            ) { "Unable to create parsing task for $spec." }

            // Suspends until continuation is resumed; it reaches the task only wrapped in n_2 and
            // o_2, and no cancellation handler is set here.
            val composition = suspendCancellableCoroutine<h_2> { continuation ->
                task.b(n_2(continuation))
                task.a(o_2(continuation))
            }

            // Each withContext on t0_2.b is awaited in turn. The block given imageAssetsFolder
            // runs only when d is not empty, then the block given fontAssetsFolder and
            // fontFileExtension runs only when e is not empty, so the composition is returned
            // after both finish.
            return composition.apply {
                if (!d.isEmpty()) {
                    withContext(t0_2.b, q_2(context, this, imageAssetsFolder, null))
                }
                if (!e.isEmpty()) {
                    withContext(t0_2.b, p(context, this, fontAssetsFolder, fontFileExtension, null))
                }
            }
        }

        @JvmStatic
        fun showMessage(changed: Int, composer: p0.i_2, message: String) {
            // dirty starts as changed. When none of the bits in mask 14 are set,
            // composer.I(message) decides whether 4 or 2 is OR-ed in, so changed = 0 yields dirty
            // of 4 or 2.
            val restartComposer = composer.g(1146955268)
            var dirty = changed
            if ((changed and 14) == 0) {
                dirty = (if (restartComposer.I(message)) 4 else 2) or changed
            }

            // The body call runs unless (dirty and 11) equals 2 and h() is true, in which case D()
            // runs instead. dirty = 2 gives 2 and defers to h(), while dirty = 4 gives 0 and
            // always runs the body.
            if ((dirty and 11) != 2 || !restartComposer.h()) {
                p2.c_2.a(
                    EmptyAction.INSTANCE,
                    p2.r(
                        false,
                        7
                    ), w0.b_2.b(restartComposer, 147058957, SurfaceContent(message, dirty)), restartComposer, 438, 0
                )
            } else {
                restartComposer.D()
            }

            // When Y() returns null nothing is stored; the ErrorText gets the caller's changed,
            // not dirty.
            restartComposer.Y()?.d = ErrorText(message, changed)
        }

        @JvmStatic
        fun invokeMethod(target: Any?, method: Method, vararg args: Any?): Any? {
            // Only the two checked reflection exceptions are wrapped, and for
            // InvocationTargetException the method's own exception ends up at cause.cause.
            // Unchecked exceptions from invoke, such as IllegalArgumentException for wrong
            // argument types, pass through unwrapped.
            try {
                return method.invoke(target, *args)
            } catch (e: IllegalAccessException) {
                throw RuntimeException(e)
            } catch (e: InvocationTargetException) {
                throw RuntimeException(e)
            }
        }

        @JvmStatic
        fun murmurMix(value: Int): Int {
            // Each product is computed in Long and truncated with toInt(), which keeps the low 32
            // bits, so the result equals 32-bit wrapping multiplication, a left rotation by 15,
            // and a second wrapping multiplication.
            return (Integer.rotateLeft((value * -862048943L).toInt(), 15) * 461845907L).toInt()
        }

        @JvmStatic
        fun isDebuggable(context: Context): Boolean {
            // Tests the flag value 2, which Android defines as ApplicationInfo.FLAG_DEBUGGABLE;
            // going through applicationContext gives the same answer for any context of the app.
            return (context.applicationContext.applicationInfo.flags and 2) != 0
        }

        @JvmStatic
        fun createCompositionTask(
            context: Context,
            lottieInput: l_2,
            cacheKey: String,
            warmCacheOnly: Boolean
        ): k0_2? {
            // Both loaders pass the key to gf.q_2.a. forAsset captures the application context
            // instead of context and puts gf.q_2.b inside a lambda.
            val forAsset = { asset: String, key: String ->
                val applicationContext = context.applicationContext
                gf.q_2.a(key) {
                    gf.q_2.b(applicationContext, asset, key)
                }
            }

            val forUrl = { url: String, key: String ->
                gf.q_2.a(key, gf.i_2(context, url, key))
            }

            // With the sentinel, each input kind derives its own key: asset "anim.json" becomes
            // "asset_anim.json", a URL u becomes "url_u", and resources go through gf.q_2.i. Only
            // the file branch returns null, and only when warmCacheOnly is true.
            return when (lottieInput) {
                is l_2.e_2 -> {
                    val resId = lottieInput.a
                    if (cacheKey == "__LottieInternalDefaultCacheKey__") {
                        gf.q_2.e(context, gf.q_2.i(resId, context), resId)
                    } else {
                        gf.q_2.e(context, cacheKey, resId)
                    }
                }

                is l_2.f_2 -> {
                    val url = lottieInput.a
                    if (cacheKey == "__LottieInternalDefaultCacheKey__") forUrl(url, "url_$url") else forUrl(url, cacheKey)
                }

                is l_2.c_2 -> {
                    if (!warmCacheOnly) {
                        val fileName = lottieInput.a
                        // FileInputStream throws FileNotFoundException if the file cannot be
                        // opened, before the zip check is reached.
                        val stream = FileInputStream(fileName)
                        // A zip file needs the zip reader, which this branch does not have.
                        if (iy.o_2.K(fileName, "zip", false)) throw NullPointerException()
                        // With the sentinel, the key is the file name.
                        val key = if (cacheKey == "__LottieInternalDefaultCacheKey__") fileName else cacheKey
                        gf.q_2.a(key, gf.j_2(0, stream, key))
                    } else null
                }

                is l_2.a_2 -> {
                    val asset = lottieInput.a
                    if (cacheKey == "__LottieInternalDefaultCacheKey__") forAsset(asset, "asset_$asset") else forAsset(asset, cacheKey)
                }

                is l_2.d_2 -> {
                    val json = lottieInput.a
                    // With the sentinel, the key is the JSON's hash code.
                    val key = if (cacheKey == "__LottieInternalDefaultCacheKey__") json.hashCode().toString() else cacheKey
                    gf.q_2.a(key, gf.n_2(json))
                }

                is l_2.b_2 -> {
                    val contentResolver = context.contentResolver
                    val uri: Uri = lottieInput.a
                    // openInputStream throws FileNotFoundException when the URI cannot be opened.
                    val stream = contentResolver.openInputStream(uri)
                    // With the sentinel, the key is the URI itself.
                    val key = if (cacheKey == "__LottieInternalDefaultCacheKey__") uri.toString() else cacheKey
                    gf.q_2.a(key, gf.j_2(0, stream, key))
                }
            }
        }

        @JvmStatic
        fun rememberFont(spec: l_2, composer: p0.i_2, changed: Int): k_2 {
            // Each composer.u call here has a matching later composer.H, three of each, nested so
            // that this first one closes last at the end; keep them paired when editing.
            composer.u(1388713460)
            val onRetry = s_2(null)
            val context = composer.j(androidx.compose.ui.platform.x0_2.b_5) as Context

            composer.u(-3686930)
            val specChanged = composer.I(spec)
            // The stored state is reused across calls. A fresh one holding k_2() replaces it only
            // when composer.I(spec) is true or v() returns the marker p0.i_2.a_2.a.
            var resultState = composer.v()
            val empty = p0.i_2.a_2.a
            if (specChanged || resultState === empty) {
                resultState = dm.y_2.w(k_2())
                composer.o(resultState)
            }
            composer.H()
            val result = resultState as p0.p1_2

            composer.u(-3686552)
            val keysChanged = composer.I(spec) or composer.I("__LottieInternalDefaultCacheKey__")
            val cachedTask = composer.v()
            // warmCacheOnly is true, so a file input stores null here; this method never reads the
            // stored task back.
            if (keysChanged || cachedTask === empty) {
                // Starts loading early so the composition is cached.
                composer.o(createCompositionTask(context, spec, "__LottieInternalDefaultCacheKey__", true))
            }
            composer.H()

            // The t_2 block receives "fonts/", ".ttf" and result, keyed on spec and the sentinel.
            // The value returned below is read from result right after, so when the state was just
            // created it is the fresh k_2().
            p0.x0_2.d(
                spec, "__LottieInternalDefaultCacheKey__", t_2(
                    onRetry,
                    context,
                    spec,
                    null,
                    "fonts/",
                    ".ttf",
                    "__LottieInternalDefaultCacheKey__",
                    result,
                    null
                ), composer
            )

            val value = result.value as k_2
            composer.H()
            return value
        }
    }
}
