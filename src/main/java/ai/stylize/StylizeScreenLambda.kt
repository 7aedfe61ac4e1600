/*
 * Captures the scope, the screen state, the picker state and the three callbacks, so a later
 * composable call can forward them unchanged to StyleSelectContent.
 */
package ai.stylize

import androidx.compose.runtime.Composable

internal class StylizeScreenLambda(
  private val scope: a0.i_2,
  private val state: AIStylizeState,
  private val uiState: ImageUiState.StylePickerState,
  private val onBack: () -> Unit,
  private val onRetry: () -> Unit,
  private val onSelect: (Style) -> Unit,
) {
  @Composable
  public operator fun invoke() {
    StyleSelectContent(scope, state, uiState, onBack, onRetry, onSelect)
  }
}
