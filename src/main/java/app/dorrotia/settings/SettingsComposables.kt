/*
 * Holds the settings screen's fixed composable pieces as stored lambdas: the sign-out dialog's
 * title and message, a back-arrow icon, three icon-plus-label button bodies and two previews of
 * SettingsContent. Each lambda is a property of one object, so callers pass the same instance
 * every time instead of building a new lambda on each recomposition. Texts come from string
 * resources and follow the device locale, while content descriptions are fixed English strings.
 */
package app.dorrotia.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dorrotia.stickers.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.ui.res.stringResource

internal object SettingsComposables {

    /**
     * Reads its string only when invoked inside composition, since stringResource is itself
     * composable and needs the current configuration.
     */
    val signOutTitleLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.screen_settings_sign_out_modal_title))
    }
    val signOutMessageLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.screen_settings_sign_out_modal_message))
    }
    /**
     * The gray tint is fixed here rather than taken from the theme, so it stays the same under
     * light and dark color schemes.
     */
    val backNavigationLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "Back navigation",
            tint = Color(0xFF5B5B5B),
        )
    }

    /**
     * The RowScope receiver lets this body fill a slot that lays its children out in a row, such
     * as a Material 3 Button's content, and the 12 dp Spacer sets the horizontal gap between icon
     * and label.
     */
    val contactUsButtonLambda: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_email),
            contentDescription = "Contact us",
            tint = Color(0xFF4D444C),
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = stringResource(R.string.screen_settings_button_contact_us),
            style = TextStyle(
                color = Color(0xFF4D444C),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.1.sp
            )
        )
    }
    /**
     * Uses the same tint, 12 dp gap and text style as the contact button, so a change to that look
     * has to be made in all three button lambdas.
     */
    val privacyPolicyButtonLambda: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_privacy),
            contentDescription = "Privacy policy",
            tint = Color(0xFF4D444C),
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = stringResource(R.string.screen_settings_button_pp),
            style = TextStyle(
                color = Color(0xFF4D444C),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.1.sp
            )
        )
    }

    val restorePurchaseButtonLambda: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_shopping_cart),
            contentDescription = "Restore icon",
            tint = Color(0xFF4D444C),
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = stringResource(R.string.screen_settings_button_restore_purchase),
            style = TextStyle(
                color = Color(0xFF4D444C),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.1.sp
            )
        )
    }

    // Preview content with no-op callbacks
    val previewEnabledLambda: @Composable () -> Unit = {
        SettingsContent(SettingsState("id", true, "4.42.1", 1), {}, {}, {}, {}, {})
    }

    /**
     * Differs from the preview above only in the second SettingsState argument, false instead of
     * true, so both values of that flag can be rendered side by side.
     */
    val previewDisabledLambda: @Composable () -> Unit = {
        SettingsContent(SettingsState("id", false, "4.42.1", 1), {}, {}, {}, {}, {})
    }
}
