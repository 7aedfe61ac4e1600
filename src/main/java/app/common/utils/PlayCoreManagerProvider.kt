/*
 * Supplies a Play Core review manager on demand. Each call takes the holder's current activity and
 * sets the enabled setting of the Play Core dialog wrapper activity without killing the app. It
 * then creates the manager from the application context, or from the activity if that is null.
 */
package app.common.utils

import android.content.ComponentName
import android.content.pm.PackageManager
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.review.ReviewManagerFactory

class PlayCoreManagerProvider(private val holder: ActivityPresenter) : () -> Any {

    override fun invoke(): Any {
        val context = holder.activity
        // Reading a static field makes sure PlayCoreDialogWrapperActivity is initialized.
        PlayCoreDialogWrapperActivity::class.java
        context.packageManager.setComponentEnabledSetting(
            ComponentName(context.packageName, "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"),
            1,
            PackageManager.DONT_KILL_APP,
        )
        val applicationContext = context.applicationContext
        return ReviewManagerFactory.create(applicationContext ?: context)
    }
}
