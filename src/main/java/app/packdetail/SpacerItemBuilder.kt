package app.packdetail

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.GridItemSpan

/**
 * Ignores the scope and returns GridItemSpan(3) on every call.
 */
object SpacerItemBuilder: (LazyGridItemSpanScope) -> Any {
    override fun invoke(scope: LazyGridItemSpanScope): Any {
        return GridItemSpan(3)
    }
}
