/*
 * Renders the sign-in modal from a SignupState. While loading, it shows only a small spinner.
 * Otherwise it shows a header with a close button and a centered title, then the modal message,
 * then a Google sign-in button at the bottom. Close clicks go to onDismissRequest and the Google
 * button's click goes to onBack, so the caller decides what each one does.
 */
package app.auth.signup

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dorrotia.stickers.R
import app.ui.button.TextStyles

@Composable
fun SignInModalContent(
    state: SignupState,
    onBack: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // The loading branch replaces the whole content, so the close button is not shown until
    // loading ends.
    if (state.loading) {
        Box(Modifier.size(32.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    } else {
        Column(Modifier.padding(12.dp)) {
            // Header: close button on the left, title centered
            Box(
                modifier = Modifier.fillMaxWidth().wrapContentHeight()
            ) {
                // The close button is aligned to the start and the title to the center of the same
                // full-width Box, which puts both on one line without a Row.
                IconButton(
                    onClick = { onDismissRequest() },
                    modifier = Modifier.align(Alignment.CenterStart).size(24.dp),
                    content = SignupComposables.closeButtonLambda
                )

                Text(
                    text = stringResource(R.string.modal_sign_in_title),
                    style = TextStyles.headlineMediumStyle,
                    modifier = Modifier.align(Alignment.Center).wrapContentSize()
                )
            }

            Spacer(Modifier.height(24.dp))

            // When not loading, modalMessage must be non-null; otherwise this assertion throws
            // during composition.
            Text(
                text = state.modalMessage!!,
                style = TextStyles.headlineMediumStyle,
                modifier = Modifier.padding(horizontal = 40.dp),
                textAlign = TextAlign.Center,
            )
            // Takes the Column's leftover height, pushing the Google button to the bottom.
            Spacer(Modifier.weight(1f))

            GoogleSignInButton(onClick = onBack)
        }
    }
}
