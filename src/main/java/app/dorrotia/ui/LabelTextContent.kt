/*
 * Shows a text label at 14 sp, weight 500, with 0.02 em letter spacing.
 */
package app.dorrotia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

@Composable
fun LabelTextContent(text: String) {
    // This style replaces the ambient LocalTextStyle rather than adding to it.
    Text(
        text = text,
        style = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight(500),
            letterSpacing = 0.02.em,
        ),
    )
}
