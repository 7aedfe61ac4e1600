/*
 * Back-arrow navigation icon held as a composable value.
 */
package app.validation

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.ui.graphics.Color

/**
 * The icon is auto-mirrored, so the arrow flips in right-to-left layouts, and its tint is an
 * opaque gray.
 */
val backNavigationBar: @Composable () -> Unit =
    { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back navigation", tint = Color(0xFF5B5B5B)) }
