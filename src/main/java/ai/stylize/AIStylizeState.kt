/*
 * Holds the screen state, the available styles, the style price and the user's token count.
 */
package ai.stylize

data class AIStylizeState(
  public val screen: ImageUiState,
  public val styles: List<Style>,
  public val stylePrice: Int,
  public val userTokens: Int,
)
