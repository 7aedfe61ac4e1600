// Stand-in for the bundled payment SDK's dialog top bar (not rebuilt): its back and close
// buttons hand the click to the listener the screen set.
package ru.evtatia.sdk.kassa.payments.ui

import android.view.View

object DialogTopBar {
    @JvmStatic
    fun a(view: View, listener: (View) -> Unit) {
        listener(view)
    }

    @JvmStatic
    fun b(view: View?, listener: (View?) -> Unit?) {
        listener(view)
    }
}
