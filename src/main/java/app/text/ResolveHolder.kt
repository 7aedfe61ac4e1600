/*
 * Keeps loosely typed value, parent and cachedValue fields, which four constructors fill from
 * different inputs. isValid and createSession cast those fields back to the types that one
 * particular constructor stored.
 */
package app.text

import android.content.Context
import app.compose.State
import com.google.android.gms.internal.ads.eb0
import com.google.android.gms.internal.ads.ii1
import com.google.android.gms.internal.ads.yb0
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import java.util.Collections

internal class ResolveHolder {

    @JvmField
    val value: Any
    @JvmField
    var parent: Any? = null
    @JvmField
    var cachedValue: Any? = null

    constructor(value: eb0) {
        this.value = value
    }

    constructor(value: List<Any?>, parent: Long?, cachedValue: Long?) {
        this.value = value
        this.parent = parent
        this.cachedValue = cachedValue
    }

    constructor(answer: SurveyAnswer, parent: Long?, cachedValue: Long?) {
        // The single answer is wrapped as an immutable one-element list.
        value = Collections.singletonList(answer)
        this.parent = parent
        this.cachedValue = cachedValue
    }

    constructor(resolveResult: State<Any?>, parent: ResolveHolder?) {
        value = resolveResult
        this.parent = parent
        // Snapshots the state's current value, which isValid later compares against.
        cachedValue = resolveResult.value
    }

    // True when the state's value is no longer the cached one, or when a parent reports so.
    fun isValid(): Boolean {
        // Needs a holder built from a State, or the cast throws. The comparison is by reference,
        // and the walk goes up the parent chain until a changed state is found or no parent
        // remains.
        val state = value as State<*>
        if (state.value === cachedValue) {
            val holder = parent as ResolveHolder? ?: return false
            return holder.isValid()
        }
        return true
    }

    fun createSession(): yb0 {
        ii1.n(Context::class.java, parent as Context?)
        // Needs value to be an eb0. A null parent or cachedValue is passed on as null.
        return yb0(value as eb0, parent as Context?, cachedValue as String?)
    }
}
