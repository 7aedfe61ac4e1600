/*
 * Zero-argument action that runs the onShow callback, then launches a coroutine in scope to hide
 * the bottom sheet.
 */
package profile

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FollowingSheetLaunchAction(
    private val onShow: () -> Unit,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        onShow()
        scope.launch { sheetState.hide() }
    }
}
