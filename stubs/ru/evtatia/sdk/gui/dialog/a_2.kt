// Stand-in for the bundled sign-in SDK's message dialog (not rebuilt; its name is lost): each click
// handler the merged app listeners call closes it.
package ru.evtatia.sdk.gui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View

class a_2(context: Context) : Dialog(context) {
    companion object {
        @JvmStatic
        fun j(dialog: a_2, view: View?) = dialog.dismiss()

        @JvmStatic
        fun k(dialog: a_2, view: View?) = dialog.dismiss()
    }
}
