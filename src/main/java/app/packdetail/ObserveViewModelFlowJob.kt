/*
 * Mirrors each view model state emission into the pack detail screen while the activity is at
 * least STARTED. A non-null state sets the toolbar text, menu items, like icon and add-to-chat
 * buttons, and every emission, null included, resets the Compose list content. run suspends while
 * it collects, so callers launch it in a coroutine.
 */
package app.packdetail

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.dorrotia.stickers.R
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailEffect
import androidx.core.content.ContextCompat

internal class ObserveViewModelFlowJob(private val activity: PackDetailActivity) {
    suspend fun run() {
        // flowWithLifecycle stops collecting when the lifecycle falls below STARTED and starts
        // again on return, so views are only touched while the activity is visible.
        activity.viewModel.state
            .flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
            .collect {
                if (it != null) {
                    val packData = it
                    activity.setToolbarInfo(
                        title = packData.name,
                        stickersCount = packData.stickers.size
                    )

                    activity.binding.toolbar.menu.findItem(R.id.action_remove_pack).isVisible =
                        packData.isAddedToWhatsApp
                    val likeMenuItem = activity.binding.toolbar.menu.findItem(R.id.action_like)
                    likeMenuItem.isVisible = packData.isPublic
                    val likeIconResource = if (packData.likedByMe) {
                        R.drawable.ic_heart_filled
                    } else {
                        R.drawable.ic_heart
                    }
                    likeMenuItem.icon = ContextCompat.getDrawable(activity, likeIconResource)

                    // The chat group and add button swap places. An open add view shows the chats,
                    // and the add button turns invisible but keeps its layout space.
                    activity.binding.chatsGroup.isVisible = it.isAddViewOpened
                    activity.binding.addButton.root.isInvisible = it.isAddViewOpened

                    val supportedPlatforms = packData.supportedPlatform

                    // The "new" labels are always hidden
                    activity.binding.chatButtonNewLabelImageView.isGone = true

                    activity.binding.closeButton.root.isVisible = packData.isAddViewOpened
                    // A platform button shows only while the add view is open and the supported
                    // list holds the matching effect type: ShowTextEffect for Telegram,
                    // DismissEffect for WhatsApp.
                    activity.binding.addTelegramButton.root.isVisible = supportedPlatforms
                        .any { effect -> effect is PackDetailEffect.ShowTextEffect } &&
                        packData.isAddViewOpened

                    activity.binding.addWhatsappButton.root.isVisible = supportedPlatforms.any { effect -> effect is PackDetailEffect.DismissEffect } &&
                        packData.isAddViewOpened
                }

                // Sits outside the null check, so the scaffold is rebuilt even when the state is
                // null.
                activity.binding.listComposeView.setContent {
                    PackDetailScaffold(
                        state = it,
                        activity = activity
                    )
                }
            }
    }
}
