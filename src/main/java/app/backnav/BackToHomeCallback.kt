package app.backnav

import android.content.Context
import androidx.activity.OnBackPressedCallback
import app.common.utils.createRestartIntent

/**
 * Starts the app again when this activity is the root of its task, then finishes it.
 */
internal class BackToHomeCallback(
    private val fragment: BackNavFragment,
    private val context: Context
) : Function1<OnBackPressedCallback, Unit> {
    override fun invoke(callback: OnBackPressedCallback) {
        // Finishing the task's root activity closes the task, so the app is started again first.
        if (fragment.requireActivity().isTaskRoot) {
            fragment.startActivity(context.createRestartIntent())
        }
        fragment.requireActivity().finish()
    }
}
