/*
 * Supplies a reusable body for a Google sign-in button. It draws the Google icon at the start edge
 * with its own colors and a black label in the small display style. The body is meant to be passed
 * as a button's RowScope content slot.
 */
package app.auth.signup

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dorrotia.stickers.R
import app.ui.button.TextStyles

object SignInComposables {
    /**
     * The inner Box fills the row's width, so the icon and the label are aligned against the full
     * button width rather than laid out one after the other.
     */
    val googleButtonContent: @Composable RowScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_google),
                contentDescription = "Google",
                tint = Color.Unspecified
            )
            // The label is centered over the whole Box, independent of the icon; the 16dp start
            // padding is added only to the label's own bounds.
            Text(
                stringResource(R.string.button_sign_in_google),
                style = TextStyles.displaySmallStyle,
                color = androidx.compose.ui.graphics.Color.Black,
                modifier = Modifier.padding(start = 16.dp).align(Alignment.Center)
            )
        }
    }
}
