/*
 * Turns each AuthState emitted on a flow into one of the caller's callbacks, or into a general
 * error message for Empty, so screen code reacts to events without inspecting states itself.
 */
package app.auth.signup

import android.content.Context
import app.common.utils.showGeneralError
import kotlinx.coroutines.flow.FlowCollector

class SignupEventCollector(
    private val context: Context,
    private val onSignInRequest: () -> Unit,
    private val onSuccess: () -> Unit,
    private val onCancel: () -> Unit,
    private val onFlowFinish: () -> Unit,
) : FlowCollector<AuthState> {
    override suspend fun emit(value: AuthState) {
        // The INSTANCE values are compared by equality, but Success is matched by type, so any
        // Success value calls onSuccess whatever data it carries.
        when (value) {
            AuthState.Failure.INSTANCE -> onSignInRequest()
            is AuthState.Success -> onSuccess()
            AuthState.Empty.INSTANCE -> showGeneralError(context)
            AuthState.Idle.INSTANCE -> onCancel()
            AuthState.Loading.INSTANCE -> onFlowFinish()
        }
    }
}
