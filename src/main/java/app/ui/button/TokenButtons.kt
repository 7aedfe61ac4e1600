/*
 * Draws three pill-shaped token buttons, each a token icon followed by a formatted number in a
 * fixed-size, centred Row. Each builds its Modifier chain in the same order: optional border,
 * fixed width and height, background, rounded clip, then clickable, so the press feedback stays
 * inside the rounded shape. PriceFormatter.formatAmount turns the number into text. In the two
 * smaller buttons a negative number picks the colorE73522 styling, while LargeTokenButton takes
 * that choice from its highlighted flag. Click callbacks are remembered per onClick, so
 * recompositions with the same callback reuse one handler.
 */
package app.ui.button

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dorrotia.stickers.R
import formatting.PriceFormatter

/**
 * selected only toggles the 1dp colorA634CE outline, which is transparent otherwise; enabled only
 * gates clicks and changes no colour.
 */
@Composable
fun LargeTokenButton(modifier: Modifier = Modifier, amount: Int, onClick: () -> Unit, selected: Boolean = false, enabled: Boolean = true, highlighted: Boolean = false) {
    // Border, fixed 90x40 size, tinted background and rounded clip
    val sizedModifier = modifier.border(1.dp, if (selected) Color(Colors.colorA634CE.toULong()) else Color.Transparent, RoundedCornerShape(50.dp))
        .width(90.dp)
        .height(40.dp)
    // highlighted switches both the background tint and the text colour to colorE73522; the tint
    // is the chosen colour at 30% alpha.
    val backgroundModifier = sizedModifier
        .background((if (highlighted) Color(Colors.colorE73522.toULong()) else Color(Colors.colorA634CE.toULong())).copy(alpha = 0.3F), RoundedCornerShape(50.dp))
        .clip(RoundedCornerShape(50.dp))
    // Caches a wrapper lambda keyed on onClick, so clickable gets the same instance until a
    // different callback is passed.
    val clickHandler = remember(onClick) { { onClick() } }
    Row(
        modifier = backgroundModifier.clickable(enabled = enabled, onClick = clickHandler),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description; the amount text carries the readable value.
        Image(painterResource(R.drawable.ic_token), contentDescription = null, modifier = Modifier.size(32.dp))
        Spacer(Modifier.size(6.dp))
        Text(
            PriceFormatter.formatAmount(amount),
            style = TextStyle(color = if (highlighted) Color(Colors.colorE73522.toULong()) else Color(Colors.color111111.toULong()),
                               fontSize = 16.sp, fontWeight = FontWeight(700))
        )
    }
}

@Composable
fun SmallTokenButton(modifier: Modifier = Modifier, amount: Int, onClick: () -> Unit, selected: Boolean = false, enabled: Boolean = true) {
    // Border, fixed 67x32 size, tinted background and rounded clip
    val sizedModifier = modifier.border(1.dp, if (selected) Color(Colors.colorA634CE.toULong()) else Color.Transparent, RoundedCornerShape(50.dp))
        .width(67.dp)
        .height(32.dp)
    // Unlike LargeTokenButton, the sign of amount picks the style. With amount = -5 the background
    // tint and the text use colorE73522; with 0 or more they use colorA634CE and color111111.
    val backgroundModifier = sizedModifier
        .background((if (amount < 0) Color(Colors.colorE73522.toULong()) else Color(Colors.colorA634CE.toULong())).copy(alpha = 0.3F), RoundedCornerShape(50.dp))
        .clip(RoundedCornerShape(50.dp))
    val clickHandler = remember(onClick) { { onClick() } }
    Row(
        modifier = backgroundModifier.clickable(enabled = enabled, onClick = clickHandler),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painterResource(R.drawable.ic_token), contentDescription = null, modifier = Modifier.size(24.dp))
        Spacer(Modifier.size(6.dp))
        Text(
            PriceFormatter.formatAmount(amount),
            style = TextStyle(color = if (amount < 0) Color(Colors.colorE73522.toULong()) else Color(Colors.color111111.toULong()),
                               fontSize = 12.sp, fontWeight = FontWeight(700))
        )
    }
}

/**
 * Has no border and no selected state; the background is a solid colorF3F3F3 whatever the count
 * is.
 */
@Composable
fun TokenCountButton(modifier: Modifier = Modifier, count: Int, onClick: () -> Unit, enabled: Boolean = true) {
    // Fixed 67x32 size, solid background and rounded clip
    val sizedModifier = modifier
        .width(67.dp)
        .height(32.dp)
    val backgroundModifier = sizedModifier
        .background(Color(Colors.colorF3F3F3.toULong()), RoundedCornerShape(50.dp))
        .clip(RoundedCornerShape(50.dp))
    // ClickInvoker does the same job as the remembered lambdas above: one handler per distinct
    // onClick.
    val clickHandler = remember(onClick) { ClickInvoker(onClick) }
    Row(
        modifier = backgroundModifier.clickable(enabled = enabled, onClick = clickHandler),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painterResource(R.drawable.ic_token), contentDescription = null, modifier = Modifier.size(24.dp))
        Spacer(Modifier.size(6.dp))
        // Only the text colour reacts to a negative count, switching to colorE73522.
        Text(
            PriceFormatter.formatAmount(count),
            style = TextStyle(color = if (count < 0) Color(Colors.colorE73522.toULong()) else Color(Colors.color111111.toULong()),
                               fontSize = 12.sp, fontWeight = FontWeight(700))
        )
    }
}
