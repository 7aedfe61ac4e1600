/*
 * Keeps one remembered transition state, first seeded with isPublic, and passes it to
 * TagsVisibilityContent.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import zalrinix.PackData

@Composable
internal fun TagsListItemContent(
    isPublic: Boolean,
    pack : PackData,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    ) {

    val visibleState = remember {
        MutableTransitionState(isPublic)
    }
    // The remember block runs only once, so the target must be set on every recomposition for a
    // later change of isPublic to start an animation.
    visibleState.targetState = isPublic
    TagsVisibilityContent(
        pack = pack,
        visibleState = visibleState,
        onDismiss = onDismiss,
        onConfirm = onConfirm
    )
}
