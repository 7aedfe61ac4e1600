/*
 * Turns each PackDetailState event from the view model into a one-off effect on ZalriNixActivity:
 * a dialog, toast, snackbar, bottom sheet, fragment transaction or activity launch. emit picks the
 * effect with a single when, and most branches only read from the activity. The ad branches share
 * the activity's adsHelper and interstitialAd fields. AdUnitsLoaded fills them, StatusChanged
 * shows them and holds back viewModel.proceed until the ad closes, and CancelRequested clears
 * them. Launched activities report back to the activity under request codes 1 to 4, and dialog
 * answers go to the ZalriNix handler objects built here around the activity.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.Toast

import revenue.RevenueListener
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_pack.ui.screen.root.CreatePackActivity
import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity
import app.dorrotia.stickers.sticker_pack.ui.utils.PackShareComponentReceiver
import app.dorrotia.stickers.sticker_pack.ui.utils.StickerShareComponentReceiver
import androidx.core.os.bundleOf
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import memory.MemoryUtils
import dialogs.AlertDialogFragment
import dialogs.ConfirmDialog
import dialogs.MessageSnackbar
import dialogs.UserStickerViewDialog
import kotlinx.coroutines.flow.FlowCollector
import app.model.TimestampedSize
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import zalrinix.PackDetailCleanup
import zalrinix.PackDetailSubscriber
import zalrinix.PackActionDispatcher
import zalrinix.ZalriNixBooleanHandler
import zalrinix.ZalriNixIdHandler
import zalrinix.ZalriNixRefreshHandler
import app.mediapicker.CreateStickerBottomSheetFragment
import telegram.TelegramHelper
import app.common.utils.AndroidUtils
import app.common.utils.StickerWhitelist
import app.common.utils.dismissOnDestroy as attachTo
import app.common.utils.createShareImageChooser
import app.common.utils.createShareTextChooser
import app.common.utils.showGeneralError

/**
 * Collects [PackDetailState] UI events and renders dialogs, launches external activities, and drives navigation for [ZalriNixActivity].
 */
internal class UiEventCollector(
    private val activity: ZalriNixActivity,
) : FlowCollector<PackDetailState> {

    /**
     * Called once per event by the flow. Because observeViewModel collects through
     * flowWithLifecycle with STARTED, emit runs only while the activity is at least started, so
     * fragment transactions and dialogs are never started from a stopped activity by this
     * collector.
     */
    override suspend fun emit(value: PackDetailState) {
        when (value) {
            is PackDetailState.ItemClicked -> {
                // The viewer dialog gets the sticker's id and image URL from the event. Its
                // callbacks go to a fresh ZalriNixEventHandler wrapping the same activity.
                UserStickerViewDialog(
                    activity,
                    value.data.id,
                    value.data.imageUrl,
                    ZalriNixEventHandler(activity)
                ).apply {
                    // attachTo is the name under which dismissOnDestroy is imported. It binds the
                    // dialog to the activity before show, and each ConfirmDialog below does the
                    // same.
                    attachTo(activity)
                    show()
                }
            }

            is PackDetailState.PackIdResolved -> {
                // Deleting a sticker needs confirmation. The pack id travels with the answer to
                // ZalriNixIdHandler.
                ConfirmDialog(
                    activity,
                    title = activity.getString(R.string.screen_user_pack_detail_dialog_sticker_delete_title),
                    body = activity.getString(R.string.screen_user_pack_detail_dialog_sticker_delete_message),
                    onResult = ZalriNixIdHandler(activity, value.packId),
                    positiveText = R.string.screen_user_pack_detail_dialog_sticker_delete_ok_text
                ).apply {
                    attachTo(activity)
                    show()
                }
            }

            // Shows a plain alert built from the empty-pack strings. The alert has no result
            // handler, so closing it triggers nothing further. The null tag means the fragment
            // manager cannot look it up by tag later.
            PackDetailState.DeletePackRequested -> {
                AlertDialogFragment.newInstance(
                    title = activity.getString(R.string.screen_user_pack_detail_dialog_empty_pack_title),
                    body = activity.getString(R.string.screen_user_pack_detail_dialog_empty_pack_message)
                ).show(activity.supportFragmentManager, null)
            }

            // Only the shared general-error helper runs. The event carries no data.
            PackDetailState.ReportRequested -> {
                showGeneralError(activity)
            }

            is PackDetailState.AdUnitsLoaded -> {
                // The ad network is chosen by locale. If isRussianLocale is false, an AdMob
                // interstitial is loaded; otherwise an AppLovin MAX one is. isRussianLocale is
                // called inside AndroidUtils.run because it is declared as a member extension
                // there. StatusChanged makes the same check, so loading and showing always use the
                // same network.
                if (!AndroidUtils.run { activity.isRussianLocale() }) {
                    // While adsHelper is null, StatusChanged skips the AdMob ad and calls proceed
                    // directly. This holds even for an older ad loaded before these units arrived.
                    activity.adsHelper = null

                    // InterstitialAd.load is asynchronous. Its outcome arrives later through the
                    // PackDetailSubscriber callback, not here.
                    InterstitialAd.load(activity, value.admobUnitId, AdRequest.Builder().build(), PackDetailSubscriber(activity))
                } else {
                    // A new MaxInterstitialAd replaces any earlier one in the activity field. The
                    // revenue listener is attached before loadAd so that no revenue callback can
                    // be missed.
                    activity.interstitialAd = MaxInterstitialAd(value.applovinUnitId, activity)
                        .apply {
                            setRevenueListener(RevenueListener(activity, 3))
                        }
                    // loadAd returns at once. isReady stays false until loading finishes, and
                    // StatusChanged checks isReady before showing.
                    activity.interstitialAd!!.loadAd()
                }
            }

            // Request code 2 delivers the sticker editor's result
            is PackDetailState.ItemRenamed -> {
                // The let block yields true when the editor was launched and null when memory is
                // short. Only null makes the elvis run the warning block. The explicit true is
                // needed because startActivityForResult returns Unit, which is also non-null.
                // Example: if hasEnoughMemory returns false, the block yields null, so the
                // analytics call and the low-memory dialog follow.
                let {
                    if (MemoryUtils.hasEnoughMemory(activity)) {
                        // The image-editor intent carries the event's itemId and position packed
                        // into a TimestampedSize.
                        activity.startActivityForResult(
                            CreateStickerActivity.createImageIntent(
                                activity,
                                TimestampedSize(value.itemId, value.position)
                            ),
                            2
                        )
                        true
                    } else {
                        null
                    }
                } ?: run {
                    // The memory monitor is told before the user is asked. The dialog's answer
                    // goes to ZalriNixBooleanHandler.
                    activity.viewModel.analyticsService.openLowMemoryWarningDialog()

                    // This dialog has both a cancel label and an OK label. Unlike the delete
                    // dialogs, its answer goes to ZalriNixBooleanHandler without any id.
                    ConfirmDialog(
                        activity,
                        title = activity.getString(R.string.dialog_low_memory_title),
                        body = activity.getString(R.string.dialog_low_memory_message),
                        onResult = ZalriNixBooleanHandler(activity),
                        negativeText = R.string.dialog_low_memory_button_cancel,
                        positiveText = R.string.dialog_low_memory_button_ok
                    ).apply {
                        attachTo(activity)
                        show()
                    }
                }
            }

            is PackDetailState.ItemSelected -> {
                // Same memory gate and fallback dialog as ItemRenamed. Only the intent factory
                // differs: the animated gallery editor is opened, still under request code 2.
                let {
                    if (MemoryUtils.hasEnoughMemory(activity)) {
                        activity.startActivityForResult(
                            CreateStickerActivity.createAnimatedGalleryIntent(
                                activity,
                                TimestampedSize(value.itemId, value.position)
                            ),
                            2
                        )
                        true
                    } else {
                        null
                    }
                } ?: run {
                    activity.viewModel.analyticsService.openLowMemoryWarningDialog()

                    ConfirmDialog(
                        activity,
                        title = activity.getString(R.string.dialog_low_memory_title),
                        body = activity.getString(R.string.dialog_low_memory_message),
                        onResult = ZalriNixBooleanHandler(activity),
                        negativeText = R.string.dialog_low_memory_button_cancel,
                        positiveText = R.string.dialog_low_memory_button_ok
                    ).apply {
                        attachTo(activity)
                        show()
                    }
                }
            }

            // ShareRequested: the pack was removed, so its screen closes.
            PackDetailState.BackPressed, PackDetailState.ShareRequested -> {
                // finish is the whole response for both events. Nothing is saved or sent back here
                // first.
                activity.finish()
            }

            // CancelRequested drops both ad references. Any later StatusChanged then proceeds
            // immediately without showing an ad. The ad objects are only released, not destroyed,
            // here.
            PackDetailState.CancelRequested -> {
                activity.adsHelper = null
                activity.interstitialAd = null
            }

            is PackDetailState.ContactSupport -> {
                // The mail intent is built from the support address carried by the event.
                activity.startActivitySafely(AndroidUtils.createSendEmailIntent(value.supportEmailAddress))
            }

            // DismissRequested reports that a sticker image was saved, using a long toast.
            PackDetailState.DismissRequested -> {
                Toast.makeText(
                    activity,
                    R.string.screen_pack_details_message_sticker_image_saved,
                    Toast.LENGTH_LONG
                )
                    .show()
            }

            is PackDetailState.ItemMoved -> {
                // Same memory gate and fallback as ItemRenamed, but it opens the AI image editor
                // under request code 2.
                let {
                    if (MemoryUtils.hasEnoughMemory(activity)) {
                        activity.startActivityForResult(
                            CreateStickerActivity.createAiImageIntent(
                                activity,
                                TimestampedSize(value.itemId, value.position)
                            ),
                            2
                        )
                        true
                    } else {
                        null
                    }
                } ?: run {
                    activity.viewModel.analyticsService.openLowMemoryWarningDialog()

                    ConfirmDialog(
                        activity,
                        title = activity.getString(R.string.dialog_low_memory_title),
                        body = activity.getString(R.string.dialog_low_memory_message),
                        onResult = ZalriNixBooleanHandler(activity),
                        negativeText = R.string.dialog_low_memory_button_cancel,
                        positiveText = R.string.dialog_low_memory_button_ok
                    ).apply {
                        attachTo(activity)
                        show()
                    }
                }
            }

            is PackDetailState.ItemHidden -> {
                // Same memory gate and fallback as ItemRenamed, but it opens the GIF editor under
                // request code 2.
                let {
                    if (MemoryUtils.hasEnoughMemory(activity)) {
                        activity.startActivityForResult(
                            CreateStickerActivity.createGifIntent(
                                activity,
                                TimestampedSize(value.itemId, value.position)
                            ),
                            2
                        )
                        true
                    } else {
                        null
                    }
                } ?: run {
                    activity.viewModel.analyticsService.openLowMemoryWarningDialog()

                    ConfirmDialog(
                        activity,
                        title = activity.getString(R.string.dialog_low_memory_title),
                        body = activity.getString(R.string.dialog_low_memory_message),
                        onResult = ZalriNixBooleanHandler(activity),
                        negativeText = R.string.dialog_low_memory_button_cancel,
                        positiveText = R.string.dialog_low_memory_button_ok
                    ).apply {
                        attachTo(activity)
                        show()
                    }
                }
            }

            is PackDetailState.ItemPinned -> {
                // Same memory gate and fallback as ItemRenamed, but it opens the editor with an
                // empty intent under request code 2.
                let {
                    if (MemoryUtils.hasEnoughMemory(activity)) {
                        activity.startActivityForResult(
                            CreateStickerActivity.createEmptyIntent(
                                activity,
                                TimestampedSize(value.itemId, value.position)
                            ),
                            2
                        )
                        true
                    } else {
                        null
                    }
                } ?: run {
                    activity.viewModel.analyticsService.openLowMemoryWarningDialog()

                    ConfirmDialog(
                        activity,
                        title = activity.getString(R.string.dialog_low_memory_title),
                        body = activity.getString(R.string.dialog_low_memory_message),
                        onResult = ZalriNixBooleanHandler(activity),
                        negativeText = R.string.dialog_low_memory_button_cancel,
                        positiveText = R.string.dialog_low_memory_button_ok
                    ).apply {
                        attachTo(activity)
                        show()
                    }
                }
            }

            is PackDetailState.ItemRemoved -> {
                // Same memory gate and fallback as ItemRenamed, but it opens the animated GIF
                // editor under request code 2.
                let {
                    if (MemoryUtils.hasEnoughMemory(activity)) {
                        activity.startActivityForResult(
                            CreateStickerActivity.createAnimatedGifIntent(
                                activity,
                                TimestampedSize(value.itemId, value.position)
                            ),
                            2
                        )
                        true
                    } else {
                        null
                    }
                } ?: run {
                    activity.viewModel.analyticsService.openLowMemoryWarningDialog()

                    ConfirmDialog(
                        activity,
                        title = activity.getString(R.string.dialog_low_memory_title),
                        body = activity.getString(R.string.dialog_low_memory_message),
                        onResult = ZalriNixBooleanHandler(activity),
                        negativeText = R.string.dialog_low_memory_button_cancel,
                        positiveText = R.string.dialog_low_memory_button_ok
                    ).apply {
                        attachTo(activity)
                        show()
                    }
                }
            }

            is PackDetailState.FlagsState -> {
                // The bottom sheet is typed on PackActionDispatcher, and that same object is
                // passed in its arguments under arg_action.
                val fragment = CreateStickerBottomSheetFragment<PackActionDispatcher>()
                // The availability flags are mapped as follows: regular comes from isPublic, anim
                // from isOwner, and ai from isEditable. The keys must match the ones the fragment
                // reads. bundleOf throws IllegalArgumentException for a value type a Bundle cannot
                // hold.
                val args = bundleOf(
                    "arg_action" to PackActionDispatcher,
                    "arg_regular_available" to value.isPublic,
                    "arg_anim_available" to value.isOwner,
                    "arg_ai_available" to value.isEditable,
                )
                fragment.arguments = args
                fragment.show(activity.supportFragmentManager, null)
            }

            is PackDetailState.EditPackRequested -> {
                // This is a plain startActivity, so no result comes back. The pack id goes under
                // the hyphenated key arg-pack-id, unlike the underscore keys used for the bottom
                // sheet.
                activity.startActivity(
                    Intent(activity, CreatePackActivity::class.java)
                        .putExtra("arg-pack-id", value.packId)
                )
            }

            // ExportRequested shows the full-pack alert. There is no handler, so closing it does
            // nothing more.
            PackDetailState.ExportRequested -> {
                AlertDialogFragment
                    .newInstance(
                        title = activity.getString(R.string.screen_user_pack_detail_dialog_full_pack_title),
                        body = activity.getString(R.string.screen_user_pack_detail_dialog_full_pack_message)
                    )
                    .show(activity.supportFragmentManager, null)
            }

            // Loading shows the alert about editing an animated pack rather than a progress
            // indicator.
            PackDetailState.Loading -> {
                AlertDialogFragment
                    .newInstance(
                        title = activity.getString(R.string.screen_user_pack_detail_dialog_animated_pack_edit_issue_title),
                        body = activity.getString(R.string.screen_user_pack_detail_dialog_animated_pack_edit_issue_message)
                    )
                    .show(activity.supportFragmentManager, null)
            }

            is PackDetailState.PackLinkShown -> {
                // Without Telegram installed, the store page for its developer opens instead, and
                // no result is expected back.
                if (!TelegramHelper.isInstalled(activity)) {
                    activity.startActivitySafely(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Telegram+FZ-LLC"))
                    )
                } else {
                    val intent = TelegramHelper
                        .createAppIntent(activity, value.packLink)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Request codes 3 and 4 tell the two Telegram results apart
                    val requestCode = if (!value.showBanner) 4 else 3
                    // If no activity resolves the Telegram intent, ActivityNotFoundException is
                    // caught and a failed-to-add toast is shown. With showBanner true the request
                    // code is 3, and with false it is 4.
                    try {
                        activity.startActivityForResult(intent, requestCode)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(activity, R.string.error_failed_to_add_pack, Toast.LENGTH_LONG).show()
                    }
                }
            }

            is PackDetailState.PackLoaded -> {
                // The pack must be non-null here, or the !! throws NullPointerException. Because
                // pack is read from a val, the later value.pack.name needs no second check.
                val identifier = value.pack!!.identifier
                // These first two results mean the pack is already whitelisted. If it is
                // whitelisted in either app, that app is opened instead of adding the pack again.
                var whatsApp =
                    StickerWhitelist.isWhitelistedInWhatsApp(activity, identifier)
                var business =
                    StickerWhitelist.isWhitelistedInBusiness(activity, identifier)

                if (whatsApp || business) {
                    // getLaunchIntentForPackage returns null when the package is missing or has no
                    // launcher entry. WhatsApp is tried first and Business second. If neither
                    // resolves, nothing happens.
                    val whatsAppInstalled = activity.packageManager.getLaunchIntentForPackage("com.whatsapp")
                    val businessInstalled = activity.packageManager.getLaunchIntentForPackage("com.whatsapp.w4b")

                    if (whatsAppInstalled != null) {
                        activity.startActivitySafely(whatsAppInstalled)
                    } else if (businessInstalled != null) {
                        activity.startActivitySafely(businessInstalled)
                    }
                } else {
                    // The same two variables are reused with a new meaning: the pack is missing
                    // from that app.
                    whatsApp = StickerWhitelist.isPackMissingInWhatsApp(activity, identifier)
                    business = StickerWhitelist.isPackMissingInBusiness(activity, identifier)
                    val name = value.pack.name

                    // The target is chosen as follows. If the pack is missing from both apps, a
                    // chooser is shown. If it is missing from one, the intent is pinned to that
                    // app's package. If it is missing from neither, a store page opens. Example:
                    // missing from Business only gives the enable intent with setPackage for the
                    // w4b package.
                    val enableTask = if (whatsApp && business) {
                        Intent
                            .createChooser(
                                StickerWhitelist.createEnableStickerPackIntent(identifier, name),
                                "Choose app to add your pack"
                            )
                    } else if (whatsApp) {
                        StickerWhitelist
                            .createEnableStickerPackIntent(identifier, name)
                            .setPackage("com.whatsapp")
                    } else if (business) {
                        StickerWhitelist
                            .createEnableStickerPackIntent(identifier, name)
                            .setPackage("com.whatsapp.w4b")
                    } else {
                        // With WhatsApp installed, the Business listing opens. With only Business
                        // installed, the WhatsApp listing opens. With neither installed, the
                        // developer page opens.
                        val storeCard = if (StickerWhitelist.isWhatsAppInstalled(activity)) {
                            Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp.w4b"))
                        } else if (StickerWhitelist.isBusinessInstalled(activity)) {
                            Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp"))
                        } else {
                            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=WhatsApp+LLC"))
                        }
                        activity.startActivitySafely(storeCard)
                        // This else branch ends in return, so its type is Nothing. That lets
                        // enableTask be typed Intent, and emit ends without the result launch
                        // below.
                        return
                    }

                    // Request code 1 marks the add-pack result for the activity. A missing handler
                    // activity is caught and shown as a toast, as in the Telegram branch.
                    try {
                        activity.startActivityForResult(
                            enableTask,
                            1
                        )
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(activity, R.string.error_failed_to_add_pack, Toast.LENGTH_LONG).show()
                    }
                }
            }

            is PackDetailState.OpenUrl -> {
                // The receiver intent carries the URL as an extra. It is handed to
                // createShareTextChooser together with the same URL as the shared text.
                val intent = Intent(activity, PackShareComponentReceiver::class.java)
                    .putExtra("url", value.url)
                val chooser = activity.createShareTextChooser(value.url, intent)
                activity.startActivitySafely(chooser)
            }

            is PackDetailState.TagSelected -> {
                val intent = Intent(activity, StickerShareComponentReceiver::class.java)
                // tagName is parsed as the image Uri without any check. Uri.parse does not
                // validate its input.
                val chooser = createShareImageChooser(activity, Uri.parse(value.tagName), intent)
                activity.startActivitySafely(chooser)
            }

            is PackDetailState.StatusChanged -> {
                // Both branches end in viewModel.proceed(value.target). It runs at once when no ad
                // is loaded. Otherwise it is deferred to the ad's dismissal: here through
                // PackDetailCleanup, in the MAX branch through onAdHidden.
                if (!AndroidUtils.run { activity.isRussianLocale() }) {
                    // PackDetailCleanup is set as the full-screen callback before show, so it
                    // receives the status when the ad closes.
                    if (activity.adsHelper != null) {
                        activity.adsHelper?.fullScreenContentCallback = (
                            PackDetailCleanup(activity, value.status)
                        )

                        activity.adsHelper?.show(activity)
                    } else {
                        activity.viewModel.proceed(value.status)
                    }
                } else {
                    val interstitialAd = activity.interstitialAd

                    // The comparison with true also covers a null interstitialAd, which then falls
                    // through to an immediate proceed.
                    if (interstitialAd?.isReady == true) {
                        // The listener is replaced on every StatusChanged, so it captures the
                        // current value.status. Only onAdHidden acts on it.
                        interstitialAd.setListener(object : MaxAdListener {
                            override fun onAdLoaded(ad: MaxAd) {

                            }

                            override fun onAdDisplayed(ad: MaxAd) {

                            }

                            override fun onAdHidden(ad: MaxAd) {
                                activity.viewModel.proceed(value.status)
                            }

                            override fun onAdClicked(ad: MaxAd) {

                            }

                            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {

                            }

                            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {

                            }
                        })

                        // The when has no else branch, so it must cover every ShareTarget case
                        // plus null. A new ShareTarget subtype would need its own placement here.
                        // Example: a ModeShareTarget status shows the ad under Create-Sticker.
                        val placementId = when (value.status) {
                            is ShareTarget.PlatformShareTarget, null -> {
                                "Add-Local-Pack"
                            }
                            is ShareTarget.ModeShareTarget -> {
                                "Create-Sticker"
                            }
                        }

                        // The placement name chosen above is passed to showAd.
                        interstitialAd.showAd(placementId)
                    } else {
                        activity.viewModel.proceed(value.status)
                    }
                }
            }

            is PackDetailState.TagRemoved -> {
                // The paywall is added on top of fragment_container rather than replacing it, and
                // it goes on the back stack, so Back removes it. A null tagName throws at the !!
                // before the transaction commits.
                activity.supportFragmentManager
                    .beginTransaction()
                    .add(
                        R.id.fragment_container,
                        activity.syncService.value.createAdRemoveModalPaywall(value.tagName!!)
                    )
                    .addToBackStack(null)
                    .commit()
            }

            PackDetailState.StorageSettingsRequested -> {
                // This opens the system internal-storage settings screen by its raw action string.
                activity.startActivitySafely(Intent("android.settings.INTERNAL_STORAGE_SETTINGS"))
            }

            // getText keeps any styling in the string resources, whereas the other alerts use
            // getString.
            PackDetailState.RefreshRequested -> {
                AlertDialogFragment
                    .newInstance(
                        title = activity.getText(R.string.dialog_telegram_bot_blocked_title),
                        body = activity.getText(R.string.dialog_telegram_bot_blocked_message)
                    )
                    .show(activity.supportFragmentManager, null)
            }

            // The snackbar is attached to the window's decor view, stays for 5000 ms, and is
            // anchored to the add button so it sits next to that button.
            PackDetailState.ConfirmRequested -> {
                MessageSnackbar.SnackbarFactory.make(
                    activity.window.decorView as ViewGroup,
                    message = R.string.dialog_telegram_sticker_hint,
                    duration = 5000,
                    icon = R.drawable.ic_emoji_hand,
                    anchor = activity.binding.addButton.root
                ).show()
            }

            // SubmitRequested asks to confirm deleting the whole pack. The answer goes to
            // ZalriNixRefreshHandler, which carries no id.
            PackDetailState.SubmitRequested -> {
                ConfirmDialog(
                    activity,
                    title = activity.getString(R.string.screen_user_pack_detail_dialog_pack_delete_title),
                    body = activity.getString(R.string.screen_user_pack_detail_dialog_pack_delete_message),
                    onResult = ZalriNixRefreshHandler(activity),
                    positiveText = R.string.screen_user_pack_detail_dialog_pack_delete_ok_text
                ).apply {
                    attachTo(activity)
                    show()
                }
            }

            // No screen effect.
            is PackDetailState.ItemDeleted -> {
            }
        }
    }
}
