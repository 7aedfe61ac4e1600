/*
 * Fills a lazy list with a sticky style header followed by one row per style in the picker state.
 * The row whose id equals the selected style id is marked selected.
 */
package ai.stylize

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember

internal class StyleListLazyContent(
  private val uiState: ImageUiState.StylePickerState,
  private val onSelect: (Style) -> Unit,
) : (LazyListScope) -> Unit {
  @OptIn(ExperimentalFoundationApi::class)
  override fun invoke(scope: LazyListScope) {
    val styles: List<Style> = uiState.styles
    scope.stickyHeader(key = null, contentType = null,
        content = { StyleSelectHeader() })
    // Every style row uses the same (null) content type.
    scope.items(count = styles.size, key = null, contentType = {
        NullItemMapper(styles.get(it))
    }) {
        val style: Style = styles.get(it)
        StyleItem(style = style, selected = uiState.selectedStyleId == style.id,
            onClick = remember(onSelect, style) {
                {
                    onSelect(style)
                }
            })
    }
  }
}
