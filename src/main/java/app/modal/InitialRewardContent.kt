/*
 * Shows the first-reward message in a centered column: an illustration, a bold title carrying the
 * token amount, body text and a continue button, separated by fixed gaps. The button is the only
 * interaction, and it calls onContinue through a remembered wrapper.
 */
package app.modal

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
fun InitialRewardContent(
    amount: Int,
    onContinue: () -> Unit
) {
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.img_token_claim),
            contentDescription = "Ad remove complete illustration"
        )
        // The amount is converted to text and fills the title string's placeholder, so 5 appears
        // as "5" within the resource text. The color, size and weight are set here, while the body
        // text below takes its style from TextStyles.
        Text(
            text = stringResource(R.string.modal_token_initial_reward_title, amount.toString()),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = Color(0xFF101828),
            fontSize = 18.sp,
            fontWeight = FontWeight(600),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(R.string.modal_token_initial_reward_message),
            modifier = Modifier.padding(horizontal = 16.dp),
            textAlign = TextAlign.Center,
            style = TextStyles.bodyStyle
        )
        Spacer(modifier = Modifier.height(24.dp))
        // remember keyed on onContinue reuses one InvokeBlockAction across recompositions and
        // builds a new one only when a different callback arrives, so the button keeps a stable
        // onClick.
        primaryButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            onClick = remember(onContinue) { InvokeBlockAction(onContinue) },
            text = stringResource(R.string.modal_token_initial_reward_button_continue)
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
