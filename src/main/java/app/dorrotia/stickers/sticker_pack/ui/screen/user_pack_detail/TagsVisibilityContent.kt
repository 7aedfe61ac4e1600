/*
 * Shows the pack's completion card inside AnimatedVisibility, which is driven by the caller's
 * transition state. The card expands vertically on enter and shrinks vertically on exit.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import zalrinix.PackData

@Composable
internal fun TagsVisibilityContent(
    pack: PackData,
    visibleState: MutableTransitionState<Boolean>,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    AnimatedVisibility(
        visibleState = visibleState,
        enter = expandVertically(),
        exit = shrinkVertically(animationSpec = tween(delayMillis = 2000)),
    ) {
        val tags = pack.completion
        // True only while shown and the visibility transition has not settled yet
        val visible = !visibleState.isIdle && visibleState.currentState
        // Example: when the target goes from true to false, currentState stays true until the
        // shrink ends, so the card gets true. During an enter, currentState is still false, so the
        // card gets false.
        TagCompletionCard(
            tagCompletions = tags ,
            isPublic = visible,
            onDismiss = { onDismiss.invoke() },
            onConfirm = { onConfirm.invoke() },
        )
    }
}
