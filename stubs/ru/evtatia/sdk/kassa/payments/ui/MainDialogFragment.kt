// Stand-in for the bundled payment SDK's checkout sheet (not rebuilt): the navigation observer the
// merged app observer calls closes the sheet, since the checkout screens are not rebuilt.
package ru.evtatia.sdk.kassa.payments.ui

import androidx.fragment.app.DialogFragment

class MainDialogFragment : DialogFragment() {
    companion object {
        @JvmStatic
        fun l(fragment: MainDialogFragment, screen: Any?) {
            fragment.dismiss()
        }
    }
}
