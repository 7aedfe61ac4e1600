package app.dorrotia.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The profile's spacer: empty space of the modifier's size. */
@Composable
fun Spacer(modifier: Modifier) = androidx.compose.foundation.layout.Spacer(modifier)
