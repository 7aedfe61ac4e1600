/*
 * Keeps UI helpers in an object and re-exposes them as top-level extensions that delegate to it:
 * lifecycle-bound dialog dismissal, dp-to-pixel conversion and a factory for a fragment
 * view-binding delegate.
 */
package app.common.utils

import android.app.Dialog
import android.content.res.Resources
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.dorrotia.stickers.common.utils.DismissOnDestroyObserver
import app.dorrotia.stickers.common.utils.FragmentViewBindingDelegate

object UiExtensions {

    fun dismissOnDestroy(dialog: Dialog?, lifecycleOwner: LifecycleOwner) {
        // An owner that is already destroyed gets no observer, so the dialog is left as it is.
        if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        lifecycleOwner.lifecycle.addObserver(DismissOnDestroyObserver(dialog, lifecycleOwner))
    }

    /**
     * Uses the system display density; for example, 16 dp at density 2.75 gives 44.0 px, and
     * dpToPxInt truncates 8.25 to 8.
     */
    fun Int.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density

    /**
     * Without the rename, this function and Int.dpToPx would share the JVM signature dpToPx(int).
     */
    @JvmName("dpToPxValue")
    fun dpToPx(value: Int): Float = value.dpToPx()

    fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T) =
        FragmentViewBindingDelegate(this, viewBindingFactory)

}

fun Dialog?.dismissOnDestroy(lifecycleOwner: LifecycleOwner) = UiExtensions.dismissOnDestroy(this, lifecycleOwner)

fun Int.dpToPx(): Float = UiExtensions.dpToPx(this)

/** dpToPx rounded down to whole pixels. */
fun Int.dpToPxInt(): Int = dpToPx().toInt()

/**
 * The label makes the fragment, not UiExtensions, the receiver of the member extension called
 * inside with.
 */
fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T) =
    with(UiExtensions) { this@viewBinding.viewBinding(viewBindingFactory) }
