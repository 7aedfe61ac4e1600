package app.packdetail

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope as c0_2
import androidx.compose.foundation.lazy.grid.GridItemSpan as c_2

/**
 * Ignores the scope and returns c_2(3) on every call.
 */
object SpacerItemBuilder: (c0_2) -> Any {
    override fun invoke(scope: c0_2): Any {
        return c_2(3)
    }
}
