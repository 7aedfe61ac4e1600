package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.auth.signup.SignUpScreenEmbedded

object MessageScreen {

    @Composable
    fun show(
        modifier: Modifier,
        message: String,
        onSuccess: () -> Unit,
        onCancel: () -> Unit,
        onFlowFinish: () -> Unit,
    ) {
        // Every argument passes through unchanged, so callbacks fire exactly when SignUpScreenEmbedded
        // invokes them.
        SignUpScreenEmbedded(
            modifier = modifier,
            message = message,
            onSuccess = onSuccess,
            onCancel = onCancel,
            onFlowFinish = onFlowFinish
        )
    }
}
