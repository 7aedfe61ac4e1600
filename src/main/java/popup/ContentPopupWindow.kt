/*
 * Opens a popup over the activity's content view, with the soft keyboard forced visible and the
 * window resizing for it, and forwards height changes of its inflated container to a listener. The
 * popup is shown from the constructor, but only if the content view already has a window token;
 * otherwise construction leaves it hidden. Afterwards each global layout pass compares the
 * container height with the last one seen and reports only real changes.
 */
package popup

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow

import androidx.fragment.app.FragmentActivity

import app.dorrotia.stickers.R

import listeners.PanelHeightCallback

class ContentPopupWindow(activity: FragmentActivity, sizeListener: PanelHeightCallback) : PopupWindow(activity) {
    val activity: Activity = activity
    val sizeListener: (Int, Int) -> Unit = sizeListener
    val container: FrameLayout = LayoutInflater.from(activity).inflate(R.layout.popup_window, null, false) as FrameLayout
    val anchorView: View

    init {
        setContentView(container)
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        inputMethodMode = INPUT_METHOD_NEEDED
        anchorView = activity.findViewById<View>(android.R.id.content)

        // Zero width with MATCH_PARENT height lets the container's height follow the window as
        // adjust-resize shrinks it.
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT

        if (!isShowing && anchorView.windowToken != null) {
            // A transparent background is set before the popup is shown.
            setBackgroundDrawable(ColorDrawable(0))
            showAtLocation(anchorView, Gravity.NO_GRAVITY, NO_OFFSET, NO_OFFSET)
        }

        // Held by the listener closure and starting at 0, so the first laid-out height h is
        // reported as (h, 0).
        var lastHeight = 0
        container.viewTreeObserver.addOnGlobalLayoutListener {
            // Reports the container's new height with the previous one whenever it changes.
            val height = container.height
            // also passes the old value before lastHeight takes the new one; a change from 1200 to
            // 800 calls sizeListener(800, 1200).
            if (height != lastHeight) sizeListener(height, lastHeight.also { lastHeight = height })
        }
    }

    companion object {
        const val NO_OFFSET = 0
    }
}
