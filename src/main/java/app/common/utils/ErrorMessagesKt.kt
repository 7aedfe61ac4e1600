/*
 * Shows user-facing errors: a missing-connection message as a MessageSnackbar attached to the
 * activity's content view, which must be a ViewGroup, and a general error as a long Toast.
 */
package app.common.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.dorrotia.stickers.R
import dialogs.MessageSnackbar

fun showInternetError(activity: FragmentActivity) {
    MessageSnackbar.SnackbarFactory.make(
        activity.findViewById<View>(android.R.id.content) as ViewGroup,
        R.string.error_check_internet_connection,
        0,
        null,
        null
    ).show()
}

fun showGeneralError(context: Context) {
    Toast.makeText(context, R.string.error_general, Toast.LENGTH_LONG).show()
}
