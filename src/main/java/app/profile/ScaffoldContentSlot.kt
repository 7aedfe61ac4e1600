/*
 * Places ContentSlot inside a Material Surface, which gives the edit-profile screen the theme's
 * surface background and content colour.
 */
package app.profile

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

class ScaffoldContentSlot(private val content: () -> Unit) {
    @Composable
    operator fun invoke() { Surface { ContentSlot(content).invoke() } }
}
