/*
 * Holds composable lambdas for purchase UI pieces. `spacer` draws a 60dp full-width rounded
 * surface whose content is `acknowledgementMessage`, which is a progress spinner followed by the
 * payment acknowledgement text. `backIcon` draws the back drawable with a fixed tint.
 */
package app.modal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dorrotia.stickers.R

private object PurchaseComposables {
    
    
    /**
     * The spinner and text are centred vertically on each other, with a 16dp gap, and packed at
     * the start of the row.
     */
    val acknowledgementMessage : @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CircularProgressIndicator()
            Spacer(modifier = Modifier.width(16.dp))
            Text(stringResource(R.string.modal_ad_remove_payment_acknowledgement_message))
        }
    }

    /**
     * Renders the acknowledgement row inside a fixed 60dp-tall card by reusing the lambda above as
     * the Surface content, so edits there show here too.
     */
    val spacer : @Composable () -> Unit = {
        Surface(
            modifier = Modifier.height(60.dp).fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            content = acknowledgementMessage
        )
    }


    /**
     * Fixed content description for accessibility services; the tint overrides the drawable's own
     * colors.
     */
    val backIcon : @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_back),
            contentDescription = "Back",
            tint = Color(0xFF5B5B5B)
        )
    }
}
