/*
 * A composable function value that passes its modifier and both callbacks unchanged to
 * EditProfileButtons.
 */
package app.dorrotia.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

val ScreenContentLambda: @Composable (Modifier, () -> Unit, () -> Unit) -> Unit =
    { modifier, onFirst, onSecond -> EditProfileButtons(modifier, onFirst, onSecond) }
