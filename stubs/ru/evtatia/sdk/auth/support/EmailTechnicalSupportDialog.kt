// Stand-in for the bundled sign-in SDK's technical-support e-mail dialog (not rebuilt): its send button
// opens the user's mail app addressed to the address shown in the dialog's text view, then closes it.
package ru.evtatia.sdk.auth.support

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment

class EmailTechnicalSupportDialog : DialogFragment() {
    fun onSendClick(addressView: View, clicked: View) {
        val address = (addressView as? TextView)?.text?.toString().orEmpty()
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address"))
        if (intent.resolveActivity(clicked.context.packageManager) != null) clicked.context.startActivity(intent)
        dismissAllowingStateLoss()
    }
}
