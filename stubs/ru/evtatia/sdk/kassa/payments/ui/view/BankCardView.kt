// Stand-in for the bundled payment SDK's bank card input view (not rebuilt): a plain view whose
// click handler, called by the merged app listener, clears the focus of the card field.
package ru.evtatia.sdk.kassa.payments.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class BankCardView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    companion object {
        @JvmStatic
        fun p(cardView: BankCardView, view: View?) {
            cardView.clearFocus()
        }
    }
}
