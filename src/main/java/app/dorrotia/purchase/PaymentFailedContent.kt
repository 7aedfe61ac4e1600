/*
 * Draws the centered screen shown when a payment fails: a title, a message and two stacked
 * buttons. The caller supplies both actions, with onTryAgain on the primary button and onCancel on
 * the outlined one. All text comes from string resources, and the function keeps no state of its
 * own.
 */
package app.dorrotia.purchase

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dorrotia.stickers.R
import app.ui.button.TextStyles
import app.ui.button.outlinedButton
import app.ui.button.primaryButton

@Composable
fun PaymentFailedContent(
    onTryAgain: () -> Unit,
    onCancel: () -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // There is no image on this screen, so a 20dp spacer pushes the title down from the top
        // instead.
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(R.string.modal_payment_failed_title),
            fontWeight = FontWeight.W600,
            fontSize = 18.sp,
            color = Color(0xFF101828),
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(4.dp))

        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(R.string.modal_payment_failed_message),
            style = TextStyles.headlineMediumStyle,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(24.dp))

        // The retry action gets the primary style and comes first, making it the main choice; the
        // 12dp gap below separates it from the cancel button.
        primaryButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            onClick = onTryAgain,
            text = stringResource(R.string.modal_payment_failed_try_again),
        )

        Spacer(modifier = Modifier.height(12.dp))

        outlinedButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            onClick = onCancel,
            text = stringResource(R.string.modal_payment_failed_try_cancel),
        )

        // The trailing 16dp spacer keeps the lowest button off the container's bottom edge.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
