package app.common.utils

import android.content.ComponentName
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity

class PlayCoreManagerProvider(private val holder: ActivityPresenter) : () -> Any {

    /**
     * Runs on each call and reads the activity from the holder at that moment.
     */
    override fun invoke(): Any {
        val context = holder.activity
        // Reading a static field makes sure PlayCoreDialogWrapperActivity is initialized.
        PlayCoreDialogWrapperActivity.d
        yn.q_2.a(
            context.packageManager,
            ComponentName(context.packageName, "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"),
            1,
        )
        // applicationContext may be null, so the activity itself is the fallback.
        val applicationContext = context.applicationContext
        return ao.e_2(ao.i_2(applicationContext ?: context))
    }
}
