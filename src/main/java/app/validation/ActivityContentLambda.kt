/*
 * Stores the activity and three callbacks, and renders CreatePackContent with them when invoked as
 * a composable lambda.
 */
package app.validation

import androidx.compose.runtime.Composable
import app.dorrotia.stickers.create_pack.ui.screen.root.CreatePackActivity

/**
 * Invokes the composable content of CreatePackActivity with the captured callbacks.
 */
class ActivityContentLambda(
    private val activity: CreatePackActivity,
    private val onCreated: (Long) -> Unit,
    private val onSave: () -> Unit,
    private val onBack: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // The callbacks are remapped here: onCreated is passed as onFinish and onSave as onSignUp.
        CreatePackActivity.CreatePackContent(
            activity, onFinish = onCreated,
            onSignUp = onSave,
            onBack = onBack
        )
    }
}
