/*
 * A lazy-grid span lambda that gives any item it is applied to a span of three cells.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

val GridItemSpanProvider: LazyGridItemSpanScope.() -> GridItemSpan = {
    GridItemSpan(3)
}
