/*
 * Forwards the signed-up user, passed to PackInfo as its user, and all seven click callbacks
 * unchanged to PackInfo, adding no state or layout of its own.
 */
package app.dorrotia.ui

import androidx.compose.runtime.Composable

@Composable
fun ActionBarContent(
    pack: UserState.SignedUpUser,
    onAddClick: () -> Unit,
    onRemoveClick: () -> Unit,
    onShareClick: () -> Unit,
    onLikeClick: () -> Unit,
    onReportClick: () -> Unit,
    onBlockClick: () -> Unit,
    onMoreClick: () -> Unit,
) {
    PackInfo(
        user = pack,
        onAddClick = onAddClick,
        onRemoveClick = onRemoveClick,
        onShareClick = onShareClick,
        onLikeClick = onLikeClick,
        onReportClick = onReportClick,
        onBlockClick = onBlockClick,
        onMoreClick = onMoreClick,
    )
}
