/*
 * Jetpack Compose Material buttons that share one frame: zero elevation in every state, 8dp
 * rounded corners, and a fixed height (120x32dp for the chip variants, 48dp for the rest). Each
 * function works out its container colors from the enabled, selected or loading flags and then
 * fills the content. The chip, plain and outlined variants pass their label to helper composables.
 * The full-width variants draw their label inline in a centered Box that shows either a spinner or
 * the optional icons plus text. No state is shared between them; every value comes from parameters
 * or from the Colors and TextStyles constants.
 */
package app.ui.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.ContentAlpha
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import app.dorrotia.stickers.R
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * Chip built on a clickable Surface rather than a Button, so clicks are ignored when enabled is
 * false but no ripple or disabled colors come from ButtonDefaults.
 */
@Composable
fun chipButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    enabled: Boolean = true,
    selected: Boolean = false
) {
    // The background fades to 30% alpha only when the chip is both disabled and unselected; a
    // selected chip keeps full color even when disabled.
    val containerColor = if (selected || enabled) {
        Color(Colors.color3452CE.toULong())
    } else {
        Color(Colors.color3452CE.toULong()).copy(alpha = 0.3f)
    }

    Surface(
        modifier = modifier
            .width(120.dp)
            .height(32.dp)
            .clickable(enabled = enabled, onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        color = containerColor
    ) {
        // LabelRow(...) returns something that is invoked right away with no arguments; selected
        // is forwarded as its loading argument and enabled as useDefaultColor.
        LabelRow(
            loading = selected,
            label = text,
            useDefaultColor = enabled,
        )()
    }
}

/**
 * Same frame and fade rule as chipButton, but with a literal container color and
 * IconTextRowContent as the content, which receives selected as usePlainStyle.
 */
@Composable
fun accentChipButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean = false
) {
    val accentContainerColor = Color(0xFFE6E8EA)

    val containerColor = if (selected || enabled) {
        accentContainerColor
    } else {
        accentContainerColor.copy(alpha = 0.3f)
    }

    Surface(
        modifier = modifier
            .width(120.dp)
            .height(32.dp)
            .clickable(enabled = enabled, onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        color = containerColor
    ) {
        IconTextRowContent(
            enabled = enabled,
            text = text,
            usePlainStyle = selected,
        )
    }
}

/**
 * Text-only 48dp button; the five zero values flatten the default, pressed, disabled, hovered and
 * focused elevations.
 */
@Composable
fun plainButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    text: String
) {
    TextButton(
        onClick = onClick,
        modifier = modifier
            .height(48.dp),
        enabled = enabled,
        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
        shape = RoundedCornerShape(8.dp),
    ) {
        // The label's look depends on enabled, so a disabled plain button changes only its text
        // styling and has no background to fade.
        TextButtonLabel(
            text = text,
            useDefaultStyle = enabled,
        )
    }
}

/**
 * Full-width 48dp button with an optional leading icon and a loading spinner; the caller controls
 * loading and enabled separately.
 */
@Composable
fun secondaryButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    enabled: Boolean = true,
    loading: Boolean = false,
    icon: (@Composable BoxScope.(Modifier) -> Unit)? = null
) {
    val containerColor = Color(Colors.colorA634CE.toULong())
    // Button uses disabledBackgroundColor only while enabled is false, so this keeps a disabled
    // button at full color while loading. With loading=true and enabled=false it stays at full
    // color; with loading=false and enabled=false it drops to 30% alpha.
    val disabledContainerColor = if (loading) containerColor else containerColor.copy(alpha = 0.3f)

    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp),
        enabled = enabled,
        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = containerColor,
            disabledBackgroundColor = disabledContainerColor,
        )
    ) {
        Box(modifier = Modifier.Companion.fillMaxSize(), contentAlignment = Alignment.Companion.Center) {
            // While loading, the 32dp white spinner replaces both the icon and the text.
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.Companion.size(32.dp),
                    color = Color.White
                )
            } else {
                // The icon lambda runs in the BoxScope receiver and is handed an
                // align(CenterStart) modifier to apply. The text stays centered across the full
                // width instead of being pushed aside by the icon.
                if (icon != null) icon(Modifier.Companion.align(Alignment.Companion.CenterStart))
                val baseStyle = TextStyles.titleMediumStyle
                // When disabled, only the text alpha is lowered to ContentAlpha.disabled; the rest
                // of titleMediumStyle is kept.
                val style = if (enabled) baseStyle else baseStyle.copy(
                    color = baseStyle.color.copy(alpha = ContentAlpha.disabled)
                )
                Text(
                    text = text,
                    modifier = Modifier.Companion.align(Alignment.Companion.Center),
                    style = style,
                )
            }
        }
    }
}

@Composable
fun outlinedButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    text: String
) {
    // Transparent button with a 1dp border in the accent color. Disabled content is the accent
    // color at 30% alpha, while the border itself does not change with enabled.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp),
        enabled = enabled,
        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(1.dp, SolidColor(Color(Colors.color3452CE.toULong()))),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = Color.Transparent,
            disabledContentColor = Color(Colors.color3452CE.toULong()).copy(alpha = 0.3f)
        )
    ) {
        // OutlinedLabelButton(...) is invoked with this, the RowScope receiver of OutlinedButton's
        // content lambda; enabled is forwarded as filled.
        OutlinedLabelButton(
            label = text,
            filled = enabled
        )(this)
    }
}

/**
 * Primary accent-filled variant of secondaryButton that adds a success state showing a check icon
 * in place of the text.
 */
@Composable
fun primaryButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    enabled: Boolean = true,
    loading: Boolean = false,
    isLoadingSuccess: Boolean = false,
    icon: (@Composable BoxScope.(Modifier) -> Unit)? = null
) {
    val containerColor = Color(Colors.color3452CE.toULong())
    val disabledContainerColor = if (loading) {
        containerColor
    } else {
        containerColor.copy(alpha = 0.3f)
    }

    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp),
        enabled = enabled,
        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = containerColor,
            disabledBackgroundColor = disabledContainerColor
        )
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The checks run in order: loading wins over isLoadingSuccess, so passing both true
            // shows the spinner. The icon and text appear only when both are false.
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.Companion.size(32.dp),
                    color = Color.White
                )
            } else if (isLoadingSuccess) {
                // The success state draws only the white ic_check drawable, with no text and no
                // custom icon.
                Icon(painter = painterResource(R.drawable.ic_check), contentDescription = null, tint = Color.White)
            } else {
                if (icon != null) icon(Modifier.align(Alignment.CenterStart))
                val baseStyle = TextStyles.titleMediumStyle
                val style = if (enabled) baseStyle else baseStyle.copy(
                    color = baseStyle.color.copy(alpha = ContentAlpha.disabled)
                )
                Text(
                    text = text,
                    modifier = Modifier.align(Alignment.Center),
                    style = style,
                )
            }
        }
    }
}

@Composable
fun twoIconButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    enabled: Boolean = true,
    loading: Boolean = false,
    leadingIcon: (@Composable BoxScope.(Modifier) -> Unit)? = null,
    trailingIcon: (@Composable BoxScope.(Modifier) -> Unit)? = null
) {
    // The background is white in both states, so disabling this button fades only its text, never
    // the container.
    val containerColor = Color.White
    val disabledContainerColor = containerColor

    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp),
        enabled = enabled,
        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = containerColor,
            disabledBackgroundColor = disabledContainerColor
        )
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            if (loading) {
                // The spinner is tinted with the accent color rather than white, which would not
                // show against the white container.
                CircularProgressIndicator(
                    modifier = Modifier.size(32.dp),
                    color = Color(Colors.color3452CE.toULong())
                )
            } else {
                // Both icon slots are optional and independent: the leading one is pinned to
                // CenterStart and the trailing one to CenterEnd of the same Box, and the text
                // stays centered between them.
                leadingIcon?.invoke(this, Modifier.align(Alignment.CenterStart))
                trailingIcon?.invoke(this, Modifier.align(Alignment.CenterEnd))
                // Uses labelSmallStyle, unlike the titleMedium text of primaryButton and
                // secondaryButton.
                val baseStyle = TextStyles.labelSmallStyle
                val style = if (enabled) baseStyle else baseStyle.copy(
                    color = baseStyle.color.copy(alpha = ContentAlpha.disabled)
                )
                Text(
                    text = text,
                    modifier = Modifier.align(Alignment.Center),
                    style = style,
                )
            }
        }
    }
}

/**
 * Tonal counterpart of twoIconButton with the literal container color that accentChipButton also
 * uses, the same loading rule for the disabled background as secondaryButton, and titleSmallStyle
 * text.
 */
@Composable
fun twoIconTonalButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    enabled: Boolean = true,
    loading: Boolean = false,
    leadingIcon: (@Composable BoxScope.(Modifier) -> Unit)? = null,
    trailingIcon: (@Composable BoxScope.(Modifier) -> Unit)? = null
) {
    val containerColor = Color(0xFFE6E8EA)
    val disabledContainerColor = if (loading) {
        containerColor
    } else {
        containerColor.copy(alpha = 0.3f)
    }

    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp),
        enabled = enabled,
        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = containerColor,
            disabledBackgroundColor = disabledContainerColor
        )
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            if (loading) {
                // The spinner here stays white, as in primaryButton, even though the container is
                // a literal color rather than the accent.
                CircularProgressIndicator(
                    modifier = Modifier.size(32.dp),
                    color = Color.White
                )
            } else {
                leadingIcon?.invoke(this, Modifier.align(Alignment.CenterStart))
                trailingIcon?.invoke(this, Modifier.align(Alignment.CenterEnd))
                val baseStyle = TextStyles.titleSmallStyle
                val style = if (enabled) baseStyle else baseStyle.copy(
                    color = baseStyle.color.copy(alpha = ContentAlpha.disabled)
                )
                Text(
                    text = text,
                    modifier = Modifier.align(Alignment.Center),
                    style = style,
                )
            }
        }
    }
}
