/*
 * Flips the user's like on a pack at once, sends the like or unlike request, then keeps the flag
 * on success or restores it on failure.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail

import app.user.FollowStatusHelper
import app.packdetail.PackData
import app.result2.isSuccess

internal suspend fun likePackCoroutine(viewModel: PackDetailViewModel, packState: PackData) {
    val authState = viewModel.authRepository.observeLoginState().value
    // With no login state or an anonymous user, only RetryEvent is emitted and the pack state does
    // not change.
    if (authState == null || FollowStatusHelper.isAnonymous(authState)) {
        viewModel.emitAction(PackDetailEvent.RetryEvent)
        return
    }

    val liked = !packState.likedByMe

    // it's possible to have it liked (number increased)
    // without the service being to confirm it
    viewModel.updateState(packState.copy(
            likedByMe = liked,
            likeInProgress = true))

    val service = viewModel.apiRepository
    val version = when (liked) {
        true -> {
            viewModel.analyticsService.logLike(packState.packId)
            service.likePack(packState.packId)
        }
        else -> {
            viewModel.analyticsService.logUnlike(packState.packId)
            service.unlikePack(packState.packId)
        }
    }

    // This is built from the passed packState again, not the live state. For example, false
    // becomes true, and a failed call sets it back to false with likeInProgress cleared.
    viewModel.updateState(packState.copy(
            likedByMe = when {
                version.isSuccess -> liked
                else -> !liked
            },
            likeInProgress = false))
}
