/*
 * Composable function object that draws CreatePackScreen inside a Surface and forwards three
 * stored callbacks to it.
 */
package app.validation

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

/**
 * Surface hosting the create-pack screen content.
 */
class ScaffoldContentLambda(
    private val onCreated: (Long) -> Unit,
    private val onBack: () -> Unit,
    private val onNext: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // The callbacks map as follows: onCreated to onSuccess, onBack to onClose, and onNext to
        // startSignUp.
        Surface { CreatePackScreen(onSuccess = onCreated, onClose = onBack, startSignUp = onNext) }
    }
}
