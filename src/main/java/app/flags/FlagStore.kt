/*
 * Wraps one untyped value whose role depends on the constructor: a presized LinkedHashMap read by
 * map and filled by put, a String naming the theme for createSubmitFragment, a p0_2 status, or a
 * Context from which zza loads flag overrides. b sends a synchronous Binder transaction that
 * registers a callback wrapping a TaskCompletionSource. zza parses overrides.txt into per-package
 * flag tables on eligible builds, keeps the result in l5_2.a under a class lock, and returns it on
 * later calls. Each method casts the value, so it must be called on an instance built with the
 * matching argument.
 */
package app.flags

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.os.StrictMode
import android.util.Log
import com.google.android.gms.common.api.internal.n_2
import com.google.android.gms.internal.measurement.b6_2
import com.google.android.gms.internal.measurement.c5_2
import com.google.android.gms.internal.measurement.d6_2
import com.google.android.gms.internal.measurement.h5_2
import com.google.android.gms.internal.measurement.l5_2
import com.google.android.gms.internal.measurement.w5_2
import com.google.android.gms.internal.measurement.y5_2
import com.google.android.gms.internal.measurement.z5_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.talsano.surveys.entities.models.SubmitValidationType
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Collections
import survey.micro.k_2
import ql.g
import ql.h_2
import t.f_2
import to.p0_2
import yk.o_2

class FlagStore : n_2, d6_2, rs.a_2 {

    /**
     * Stays null after the no-argument constructor; map, put and zza then fail their casts, while
     * createSubmitFragment takes the non-MicroTheme branch.
     */
    private var values: Any? = null

    /**
     * For count 12 the capacity is 12 / 0.75 + 1 = 17, for count 2 it is 3, and counts of 2^30 or
     * more get Int.MAX_VALUE.
     */
    constructor(count: Int) {
        // Capacity chosen so that count entries fit without rehashing
        values = LinkedHashMap<Any?, Any?>(if (count < 3) count + 1 else if (count < 1073741824) (count / 0.75f + 1.0f).toInt() else Int.MAX_VALUE)
    }

    /**
     * Stores the argument as is; createSubmitFragment expects a String here, and zza expects a
     * Context.
     */
    constructor(map: Any?) {
        values = map
    }

    constructor(status: p0_2) {
        o_2.h(status)
        values = status
    }

    constructor()

    @Throws(RemoteException::class)
    override fun b(complete: com.google.android.gms.common.api.a_2.e_2, source: Any?) {
        // The cast results supply d, written as the interface token, and c, which receives the
        // transaction.
        val request = (complete as g).x() as ql.e_2
        val callback = h_2(source as TaskCompletionSource<p0_2>)
        // The request parcel carries the interface token followed by the callback binder, in that
        // order, so the receiving side can check the token before reading the binder.
        val args = Parcel.obtain()
        args.writeInterfaceToken(request.d)
        ql.d_2.a
        args.writeStrongBinder(callback)
        val options = Parcel.obtain()
        try {
            // Transaction code 1 with flags 0 blocks until the remote side replies; readException
            // then rethrows any exception the remote side wrote into the reply.
            request.c.transact(1, args, options, 0)
            options.readException()
        } finally {
            args.recycle()
            options.recycle()
        }
    }

    fun createSubmitFragment(
        submitText: String,
        hideFooter: Boolean,
        submitValidationType: SubmitValidationType?
    ): ps.g {
        // Only "MicroTheme" gets the fragment that also receives hideFooter and the validation
        // type; any other value, null included, gets a fragment with the submit text alone.
        val themeType = values as String?
        return if (themeType == "MicroTheme") {
            k_2().apply {
                arguments = Bundle().apply {
                    putString("submit", submitText)
                    putBoolean("hide_footer", hideFooter)
                    putSerializable("submit_validation_type", submitValidationType)
                }
            }
        } else {
            ps.b_2().apply {
                arguments = Bundle().apply {
                    putString("submit", submitText)
                }
            }
        }
    }

    /**
     * Returns Collections.emptyMap for an empty store; otherwise it returns a read-only view, so
     * later put calls show through it.
     */
    val map: Map<*, *>
        get() {
            val value = values as Map<*, *>
            return if (value.isEmpty()) {
                Collections.emptyMap<Any?, Any?>()
            } else {
                Collections.unmodifiableMap(value)
            }
        }

    /**
     * Adds or replaces the entry for text; it needs an instance built with a mutable map, such as
     * the one from the count constructor.
     */
    fun put(text: java.io.Serializable?, view: ku.b_2?) {
        (values as MutableMap<Any?, Any?>).put(text, view)
    }

    override fun zza(): Any? {
        var context = values as Context
        w5_2.f
        // The lock on l5_2's class keeps two threads from reading the file and assigning l5_2.a at
        // the same time; once l5_2.a is non-null, later calls return it without touching the disk.
        return synchronized(l5_2::class.java) {
            var overrides: z5_2? = l5_2.a
            if (overrides == null) {
                val buildType = Build.TYPE
                val buildTags = Build.TAGS
                // Overrides are only read on eng/userdebug builds signed with dev or test keys
                if (buildType != "eng" && buildType != "userdebug" ||
                    !buildTags.contains("dev-keys") && !buildTags.contains("test-keys")
                ) {
                    overrides = y5_2.c
                } else {
                    c5_2.a
                    // From API 24, reading through device-protected storage lets the file be found
                    // before the user first unlocks the device.
                    if (Build.VERSION.SDK_INT >= 24 && !context.isDeviceProtectedStorage) {
                        context = context.createDeviceProtectedStorageContext()
                    }
                    // Disk reads and writes are allowed on this thread only while the file is
                    // located and parsed; the finally restores the policy saved here, which undoes
                    // both allowances.
                    val policy = StrictMode.allowThreadDiskReads()
                    try {
                        StrictMode.allowThreadDiskWrites()
                        val overridesFile = try {
                            // getDir creates the private directory if it is missing; a
                            // RuntimeException here is logged and handled like an absent file.
                            File(context.getDir("phenotype_hermetic", 0), "overrides.txt")
                        } catch (e: RuntimeException) {
                            Log.e("HermeticFileOverrides", "no data dir", e)
                            null
                        }
                        val fileOption: z5_2 =
                            if (overridesFile != null && overridesFile.exists()) b6_2(overridesFile) else y5_2.c
                        if (!fileOption.b()) {
                            overrides = y5_2.c
                        } else {
                            val file = fileOption.a() as File
                            // An IOException while reading escapes as a RuntimeException before
                            // l5_2.a is assigned, so a later call tries again.
                            val parsed = try {
                                BufferedReader(InputStreamReader(FileInputStream(file))).use { reader ->
                                    val flags = f_2<String, f_2<String, String>>()
                                    val decodedValues = HashMap<String, String>()
                                    while (true) {
                                        val line = reader.readLine() ?: break
                                        // Splitting into at most three parts keeps any spaces
                                        // inside the value; for "pkg my%20flag a b" the package is
                                        // pkg, the flag name is "my flag" and the raw value is "a
                                        // b".
                                        val parts = line.split(" ", limit = 3)
                                        if (parts.size != 3) {
                                            Log.e("HermeticFileOverrides", "Invalid: $line")
                                            continue
                                        }
                                        val packageKey = String(parts[0].toCharArray())
                                        val flagName = Uri.decode(String(parts[1].toCharArray()))
                                        // The cache is keyed by the raw text, so a repeated raw
                                        // value is decoded only once.
                                        var value = decodedValues[parts[2]]
                                        if (value == null) {
                                            val rawValue = String(parts[2].toCharArray())
                                            value = Uri.decode(rawValue)
                                            // Short values and values that needed no decoding are cached
                                            if (value.length < 1024 || value === rawValue) {
                                                decodedValues[rawValue] = value
                                            }
                                        }
                                        // A package's inner table is created on its first line and
                                        // reused for later lines of the same package.
                                        if (!flags.containsKey(packageKey)) {
                                            flags.put(packageKey, f_2())
                                        }
                                        flags.getOrDefault(packageKey, null)!!.put(flagName, value)
                                    }
                                    Log.w(
                                        "HermeticFileOverrides",
                                        "Parsed " + file.toString() + " for Android package " + context.packageName
                                    )
                                    h5_2(flags)
                                }
                            } catch (e: IOException) {
                                throw RuntimeException(e)
                            }
                            overrides = b6_2(parsed)
                        }
                    } finally {
                        StrictMode.setThreadPolicy(policy)
                    }
                }
                l5_2.a = overrides
            }
            overrides
        }
    }
}
