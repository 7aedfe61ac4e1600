/*
 * Reports a selected index to onIndexChanged, then launches a coroutine in scope to scroll
 * lazyState there; invoke does not wait.
 */
package app.dorrotia.ui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class IndexChangeLauncher(
    private val onIndexChanged: (Int) -> Unit,
    private val scope: CoroutineScope,
    private val lazyState: LazyListState,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        onIndexChanged(index)
        scope.launch {
            UserContentLaunchedEffect(lazyState, index)
        }
    }
}
