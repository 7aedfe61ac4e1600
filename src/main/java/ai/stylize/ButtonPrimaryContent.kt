/*
 * Renders the style price as a token-count button that cannot be clicked.
 */
package ai.stylize

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.button.TokenCountButton

internal class ButtonPrimaryContent(
  private val state: AIStylizeState,
) {
  @Composable
  public operator fun invoke(scope: a0.i_2, contentModifier: Modifier) {
    val modifier: Modifier = scope.b(Modifier, a1.a_2.a_3.f)
    val stylePrice: Int = state.stylePrice
    // The count comes from the state given at construction; the click handler does nothing.
    TokenCountButton(count = stylePrice, modifier = modifier, onClick = {
        }, enabled = false)
  }
}
