/*
 * Draws a grey 16sp text label that acts as a button, running the given callback on each tap.
 */
package app.ui.button

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The plain "Cancel" text button beside a search field: a tap runs [onCancel]. */
@Composable
fun CancelButton(text: String, onCancel: () -> Unit, modifier: Modifier = Modifier) {
    // clickable comes before padding in the chain, so the 12dp by 8dp padding lies inside the
    // touch area and enlarges the tap target.
    Text(
        text = text,
        modifier = modifier
            .clickable(onClick = onCancel)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        color = Color(0xFF5B5B5B),
        fontSize = 16.sp,
    )
}
