/*
 * Span lambda that makes a lazy grid item three columns wide.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

val PaddingItemFactory: LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(3) }
