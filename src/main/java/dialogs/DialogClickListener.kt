/*
 * Handles a second family of clicks by flag, like ActionClickListener, but target is typed as
 * View.OnCreateContextMenuListener. Each branch casts it to the concrete dialog, fragment or
 * activity its flag expects. Flag 0 saves a sticker where ActionClickListener's flag 0 shares it.
 * Flag 4 drives the pack detail screen's state after the add view closes.
 */
package dialogs

import android.view.View
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.TextSelectFragment
import androidx.fragment.app.Fragment
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ActionAvailability
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.PackDetailState
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ShareTarget
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity
import bradalin.RewardConfirmDialog
import listeners.DecorationType
import ru.evtatia.sdk.auth.api.migration.softMigration.SoftMigrationFragment
import ru.evtatia.sdk.auth.oauth.notFound.OauthNotFoundFragment
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfoFragment
import platform.PlatformType

class DialogClickListener(
    private val target: View.OnCreateContextMenuListener,
    private val flags: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (flags) {
            0 -> {
                val dialog = target as StickerViewDialog
                dialog.onAction.invoke(StickerViewDialog.StickerViewAction.Save(dialog.stickerId))
                dialog.dismiss()
            }
            1 -> {
                val fragment = target as TextSelectFragment
                fragment.viewModel.effects.value = DecorationType.Keyboard
            }
            2 -> {
                val dialog = target as RewardConfirmDialog
                dialog.onConfirm.invoke(true)
                dialog.dismiss()
            }
            3 -> {
                // The gallery screen (GalleryFragment); only its Fragment side is used.
                val fragment = target as Fragment
                // requireActivity throws IllegalStateException when the fragment is not attached;
                // otherwise the click acts as a back press on the host activity.
                fragment.requireActivity().onBackPressed()
            }
            4 -> {
                val activity = target as ZalriNixActivity
                val vm = activity.viewModel
                // closeAddView runs before the pack is read, so it still happens when no pack has
                // loaded; in that case the rest of this branch is skipped.
                vm.closeAddView()
                val packData = vm.pack.value
                packData?.let {
                    // A pack already added to WhatsApp has its loaded state dispatched again.
                    // Otherwise the screen moves to sharing on the first unlocked entry in
                    // supportedPlatform.
                    if (it.isAddedToWhatsapp) {
                        val newState = if (it.isAddedToWhatsapp) {
                            PackDetailState.PackLoaded(it)
                        } else {
                            vm.analyticsService.addLocalPack(PlatformType.WHATSAPP)
                            PackDetailState.PackLoaded(it)
                        }
                        vm.dispatch(newState)

                    } else {
                        // Throws NoSuchElementException when no platform is unlocked.
                        val platform = it.supportedPlatform.first { platform ->
                            platform is ActionAvailability.UnlockedAvailability
                        }

                        // The matched ActionAvailability entry itself becomes the
                        // PlatformShareTarget payload.
                        vm.dispatch(
                            PackDetailState.StatusChanged(
                                ShareTarget.PlatformShareTarget(
                                    platform
                                )
                            )
                        )
                    }
                }
            }
            5 -> {
                SoftMigrationFragment.j(target as SoftMigrationFragment, view)
            }
            6 -> {
                OauthNotFoundFragment.k(target as OauthNotFoundFragment, view)
            }
            else -> {
                // Every flag other than 0 to 6 lands here, so the target must then be a
                // QrAuthInfoFragment.
                QrAuthInfoFragment.k(target as QrAuthInfoFragment, view)
            }
        }
    }
}
