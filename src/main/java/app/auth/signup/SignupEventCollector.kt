/*
 * Turns each AuthState from a flow into one of the callbacks given at construction, or shows a
 * general error through the held Context.
 */
package app.auth.signup

import android.content.Context
import app.common.utils.showGeneralError
import kotlinx.coroutines.flow.FlowCollector

class SignupEventCollector(
    private val context: Context,
    private val onSuccess: () -> Unit,
    private val onCancel: () -> Unit,
    private val onFlowFinish: () -> Unit,
    private val signInRequest: () -> Unit,
) : FlowCollector<AuthState> {
    override suspend fun emit(value: AuthState) {
        when (value) {
            AuthState.Idle.INSTANCE -> onCancel()
            AuthState.Loading.INSTANCE -> onFlowFinish()
            is AuthState.Success -> onSuccess()
            AuthState.Empty.INSTANCE -> showGeneralError(context)
            AuthState.Failure.INSTANCE -> signInRequest()
        }
    }
}
