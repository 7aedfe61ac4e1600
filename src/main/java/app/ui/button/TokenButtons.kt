package app.ui.button

import a0.c_2
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dorrotia.stickers.R
import formatting.PriceFormatter
import kotlinx.coroutines.j0_2
import l0.k7_2
import w.n0_2
import y1.b_2

@Composable
fun LargeTokenButton(modifier: Modifier = Modifier, amount: Int, onClick: () -> Unit, selected: Boolean = false, enabled: Boolean = true, highlighted: Boolean = false) {
    // Border, fixed 90x40 size, tinted background and rounded clip
    val sizedModifier = androidx.compose.foundation.layout.f_2.f(
        androidx.compose.foundation.layout.f_2.n(
            j0_2.g(modifier, 1.dp, if (selected) Colors.accent else f1.w_2.f, h0.f_2.a(50.dp)),
            90.dp
        ),
        40.dp
    )
    // highlighted picks the alert tint here and the text colour below, while selected only changes
    // the border colour above.
    val backgroundModifier = androidx.activity.r.c(
        androidx.compose.foundation.c_2.b(
            sizedModifier,
            f1.w_2.b(if (highlighted) Colors.alert else Colors.accent, 0.3F),
            h0.f_2.a(50.dp)
        ),
        h0.f_2.a(50.dp)
    )
    // Keyed on onClick, so the wrapper is rebuilt only when a different onClick is passed and is
    // otherwise reused across recompositions.
    val clickHandler = remember(onClick) { { onClick() } }
    Row(
        modifier = androidx.compose.foundation.e_2.c(backgroundModifier, enabled, onClick = clickHandler),
        horizontalArrangement = c_2.e,
        verticalAlignment = a1.a_2.a_3.k
    ) {
        // The icon is 32.dp here and 24.dp on the smaller buttons. The gap after it is 6.dp in all
        // three.
        n0_2.a(b_2.a(R.drawable.ic_token), contentDescription = null, modifier = androidx.compose.foundation.layout.f_2.k(Modifier, 32.dp))
        ao.f_2.c(androidx.compose.foundation.layout.f_2.k(Modifier, 6.dp))
        k7_2.b(
            PriceFormatter.formatAmount(amount),
            style = b2.a0_2(color = if (highlighted) Colors.alertText else Colors.primaryText,
                               fontSize = b0.k_2.w(16), fontWeight = g2.p(700))
        )
    }
}

@Composable
fun SmallTokenButton(modifier: Modifier = Modifier, amount: Int, onClick: () -> Unit, selected: Boolean = false, enabled: Boolean = true) {
    // Border, fixed 67x32 size, tinted background and rounded clip
    val sizedModifier = androidx.compose.foundation.layout.f_2.f(
        androidx.compose.foundation.layout.f_2.n(
            j0_2.g(modifier, 1.dp, if (selected) Colors.accent else f1.w_2.f, h0.f_2.a(50.dp)),
            67.dp
        ),
        32.dp
    )
    // The tint turns to the alert colour on a negative amount. This button has no highlighted
    // flag, so the sign alone decides.
    val backgroundModifier = androidx.activity.r.c(
        androidx.compose.foundation.c_2.b(
            sizedModifier,
            f1.w_2.b(if (amount < 0) Colors.alert else Colors.accent, 0.3F),
            h0.f_2.a(50.dp)
        ),
        h0.f_2.a(50.dp)
    )
    // Same keyed caching as in LargeTokenButton.
    val clickHandler = remember(onClick) { { onClick() } }
    Row(
        modifier = androidx.compose.foundation.e_2.c(backgroundModifier, enabled, onClick = clickHandler),
        horizontalArrangement = c_2.e,
        verticalAlignment = a1.a_2.a_3.k
    ) {
        n0_2.a(b_2.a(R.drawable.ic_token), contentDescription = null, modifier = androidx.compose.foundation.layout.f_2.k(Modifier, 24.dp))
        ao.f_2.c(androidx.compose.foundation.layout.f_2.k(Modifier, 6.dp))
        k7_2.b(
            PriceFormatter.formatAmount(amount),
            style = b2.a0_2(color = if (amount < 0) Colors.alertText else Colors.primaryText,
                               fontSize = b0.k_2.w(12), fontWeight = g2.p(700))
        )
    }
}

@Composable
fun TokenCountButton(modifier: Modifier = Modifier, count: Int, onClick: () -> Unit, enabled: Boolean = true) {
    // Fixed 67x32 size, solid background and rounded clip
    val sizedModifier = androidx.compose.foundation.layout.f_2.f(
        androidx.compose.foundation.layout.f_2.n(modifier, 67.dp),
        32.dp
    )
    val backgroundModifier = androidx.activity.r.c(
        androidx.compose.foundation.c_2.b(sizedModifier, Colors.surface, h0.f_2.a(50.dp)),
        h0.f_2.a(50.dp)
    )
    // Same keyed caching as the other buttons, done through ClickInvoker instead of a lambda
    // wrapper.
    val clickHandler = remember(onClick) { ClickInvoker(onClick) }
    Row(
        modifier = androidx.compose.foundation.e_2.c(backgroundModifier, enabled, onClick = clickHandler),
        horizontalArrangement = c_2.e,
        verticalAlignment = a1.a_2.a_3.k
    ) {
        n0_2.a(b_2.a(R.drawable.ic_token), contentDescription = null, modifier = androidx.compose.foundation.layout.f_2.k(Modifier, 24.dp))
        ao.f_2.c(androidx.compose.foundation.layout.f_2.k(Modifier, 6.dp))
        // A negative count switches only the text to the alert colour; the solid background stays
        // the same.
        k7_2.b(
            PriceFormatter.formatAmount(count),
            style = b2.a0_2(color = if (count < 0) Colors.alertText else Colors.primaryText,
                               fontSize = b0.k_2.w(12), fontWeight = g2.p(700))
        )
    }
}
