/*
 * Draws the centered confirmation screen shown once ad removal is paid for: an illustration, a
 * bold title, a message and one primary button. The only input is onComplete, which the button
 * calls on click. All text comes from string resources, and the function holds no state of its
 * own.
 */
package app.dorrotia.purchase

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dorrotia.stickers.R
import app.ui.button.TextStyles
import app.ui.button.primaryButton

@Composable
fun AdRemoveCompleteContent(
    onComplete: () -> Unit,
) {
    // Centering the children keeps image, texts and button on one axis; the texts also set
    // TextAlign.Center so wrapped lines stay centered within their own width.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.img_ad_remove_complete),
            modifier = Modifier,
            contentDescription = "Ad remove complete illustration",
        )

        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(R.string.modal_ad_remove_payment_complete_title),
            fontWeight = FontWeight.W600,
            fontSize = 18.sp,
            color = Color(0xFF101828),
            textAlign = TextAlign.Center,
        )

        // The 4dp gap keeps title and message together as one block, while the 24dp gap below sets
        // the action apart.
        Spacer(modifier = Modifier.height(4.dp))

        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(R.string.modal_ad_remove_payment_complete_message),
            style = TextStyles.headlineMediumStyle,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(24.dp))

        primaryButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            onClick = onComplete,
            text = stringResource(R.string.modal_ad_remove_payment_complete_cta),
        )

        // The column itself has no padding, so this spacer is what keeps the button off the
        // container's bottom edge.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
