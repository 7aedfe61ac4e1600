/*
 * Lays out a sign-in prompt in the caller's modifier: a close button pinned top-end and, centred,
 * the message above a cancel and a sign-in button; each button only calls the lambda it is given,
 * so the caller decides what happens next.
 */
package design

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dorrotia.stickers.R
import theme.AppTextStyles

/** A box that asks a guest to sign in: the message, a sign-in button, a cancel and a close. */
object SignInPlaceholder {
    @Composable
    fun Content(
        modifier: Modifier,
        message: String,
        onSignIn: () -> Unit,
        onCancel: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        Box(modifier = modifier) {
            // Aligned inside the Box on its own, apart from the centred column.
            TextButton(onClick = onDismiss, modifier = Modifier.align(Alignment.TopEnd)) { Text("\u00d7") }
            Column(
                modifier = Modifier.align(Alignment.Center).padding(horizontal = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(text = message, textAlign = TextAlign.Center, style = AppTextStyles.bodyLarge)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Uses the platform's cancel string, so it follows the system language without
                    // an app resource.
                    TextButton(onClick = onCancel) { Text(stringResource(android.R.string.cancel)) }
                    // The filled button comes after cancel, giving sign-in the stronger emphasis.
                    Button(onClick = onSignIn) { Text(stringResource(R.string.button_sign_in_google)) }
                }
            }
        }
    }
}
