/*
 * Turns each PackDetailEvent into an action on PackDetailActivity: share choosers, toasts, profile
 * and error screens, ad loading and showing, and the Telegram and WhatsApp add flows. The activity
 * fields adLoader and interstitialAd are the state these branches share. InterstitialAdsEvent
 * stores an ad, and a later ShareToPlatformEvent shows it if present. With no ad stored, the share
 * calls viewModel.addPackToApp directly. BackEvent clears both fields.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail

import com.google.android.gms.ads.AdRequest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.dorrotia.stickers.R
import app.dorrotia.stickers.sticker_pack.ui.utils.PackShareComponentReceiver
import app.dorrotia.stickers.sticker_pack.ui.utils.StickerShareComponentReceiver
import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import app.packdetail.PackDetailActivityObserver
import app.packdetail.PackDetailAdListener
import app.packdetail.PlatformDetachTask
import revenue.RevenueListener
import app.signup.ui.ModalType
import app.signup.ui.SignUpFragment
import telegram.TelegramHelper
import app.common.utils.AndroidUtils
import app.common.utils.StickerWhitelist
import app.common.utils.createShareImageChooser
import app.common.utils.createShareTextChooser

/**
 * Holds only the activity. All state it reads or writes lives on PackDetailActivity and its
 * viewModel.
 */
class PackDetailEventHandler(private val activity: PackDetailActivity) :
    (PackDetailEvent) -> Unit {

    override fun invoke(event: PackDetailEvent) {
        when (event) {
            is PackDetailEvent.OpenUrlEvent -> {
                // The receiver intent handed to the text chooser carries the url again under the
                // "url" extra.
                activity.startActivitySafely(
                    activity.createShareTextChooser(
                        url = event.url,
                        intent = Intent(
                            activity,
                            PackShareComponentReceiver::class.java,
                        ).putExtra("url", event.url),
                    ),
                )
            }

            is PackDetailEvent.ShareEvent -> {
                // event.text must be non-null here, because it is parsed into the image URI being
                // shared.
                activity.startActivitySafely(
                    createShareImageChooser(
                        context = activity,
                        imageUri = event.text!!.toUri(),
                        intent = Intent(
                            activity,
                            StickerShareComponentReceiver::class.java,
                        ),
                    ),
                )
            }

            is PackDetailEvent.CloseEvent -> {
                // CloseEvent only shows the general error toast. This branch does not finish the
                // activity.
                Toast.makeText(activity, R.string.error_general, Toast.LENGTH_LONG).show()
            }

            // ExitEvent is matched by equality, not by type, and only shows the
            // sticker-image-saved toast.
            PackDetailEvent.ExitEvent -> Toast.makeText(
                activity,
                R.string.screen_pack_details_message_sticker_image_saved,
                Toast.LENGTH_LONG,
            ).show()

            else -> {
                // The remaining events are tested in order with is and ==. An event that matches
                // none of them is ignored.
                if (event is PackDetailEvent.UserEvent) {
                    // The profile intent comes from the lazily created third service and gets the
                    // user's id, name and both photo URLs.
                    activity.startActivity(
                        activity.thirdServiceLazy.value.createUserProfileIntent(
                            context = activity,
                            userId = event.user.id,
                            username = event.user.username,
                            profilePhoto = event.user.profilePhotoUrl,
                            coverPhoto = event.user.coverPhotoUrl,
                        ),
                    )
                } else if (event is PackDetailEvent.InterstitialAdsEvent) {
                    // The locale picks the ad network: an AppLovin MAX interstitial when
                    // isRussianLocale is true, otherwise AdMob through InterstitialAd.
                    // ShareToPlatformEvent branches on the same check, so each side only reads the
                    // ad field it set here.
                    if (AndroidUtils.run { activity.isRussianLocale() }) {
                        // The MAX ad is stored on the activity so that a later
                        // ShareToPlatformEvent can find it and check isReady.
                        activity.interstitialAd = MaxInterstitialAd(
                            event.applovinUnitId,
                            activity,
                        ).apply {
                            // Revenue reporting is attached before the load starts.
                            setRevenueListener(
                                RevenueListener(
                                    activity,
                                    3,
                                ),
                            )
                        }
                        // loadAd only starts loading. If a share arrives before the ad is ready,
                        // the pack is added without it.
                        activity.interstitialAd!!.loadAd()
                    } else {
                        // Any earlier AdMob ad is cleared first, so a share before this load
                        // completes adds the pack with no ad.
                        activity.adLoader = null

                        // PackDetailActivityObserver is the load callback and receives the loaded
                        // ad or the failure for this request.
                        InterstitialAd.load(
                            activity,
                            event.admobUnitId,
                            AdRequest.Builder().build(),
                            PackDetailActivityObserver(activity),
                        )
                    }
                } else if (event is PackDetailEvent.ShareToPlatformEvent) {
                    if (AndroidUtils.run { activity.isRussianLocale() }) {
                        // If no MAX ad is stored, or the stored one is not ready, the pack is
                        // added at once without an ad.
                        activity.interstitialAd?.let { interstitial ->
                            if (interstitial.isReady) {
                                // In this case the branch does not call addPackToApp itself. The
                                // ad listener is given the target platform.
                                interstitial.setListener(
                                    PackDetailAdListener(
                                        activity,
                                        event.targetPlatform,
                                    ),
                                )

                                interstitial.showAd("Add-Pack")
                            } else {
                                activity.viewModel.addPackToApp(event.targetPlatform)
                            }
                        } ?: run {
                            activity.viewModel.addPackToApp(event.targetPlatform)
                        }
                    } else {
                        // On the AdMob side a null adLoader means no ad is available, and the pack
                        // is added immediately.
                        val adLoader = activity.adLoader
                        if (adLoader == null) {
                            activity.viewModel.addPackToApp(event.targetPlatform)
                        } else {
                            // The content callback, which carries the target platform, is set
                            // before show so it is in place for this showing.
                            adLoader.fullScreenContentCallback = PlatformDetachTask(activity, event.targetPlatform)

                            activity.adLoader?.show(activity)
                        }
                    }
                } else if (event is PackDetailEvent.PackLinkEvent) {
                    // When Telegram is not installed, its Play Store developer page opens instead.
                    if (!TelegramHelper.isInstalled(activity)) {
                        activity.startActivitySafely(
                            Intent(
                                Intent.ACTION_VIEW,
                                "https://play.google.com/store/apps/developer?id=Telegram+FZ-LLC".toUri(),
                            ),
                        )
                    } else {
                        // The intent gets the NEW_TASK flag. Request code 2 keeps this result
                        // apart from the WhatsApp add, which uses 1.
                        val intent = TelegramHelper.createAppIntent(activity, event.packLink)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        try {
                            activity.startActivityForResult(intent, 2)
                        } catch (e: ActivityNotFoundException) {
                            // If no activity handles the intent, a failed-to-add toast is shown
                            // instead of letting the exception escape.
                            Toast.makeText(activity, R.string.error_failed_to_add_pack, Toast.LENGTH_LONG).show()
                        }
                    }
                } else if (event is PackDetailEvent.PackLoadedEvent) {
                    // event.pack must be non-null here. Its id drives every whitelist check below.
                    val packId = event.pack!!.packId

                    if (
                        StickerWhitelist.isWhitelistedInWhatsApp(activity, packId) ||
                        StickerWhitelist.isWhitelistedInBusiness(activity, packId)
                    ) {
                        // Pack already added: open WhatsApp if it can be launched,
                        // otherwise WhatsApp Business.
                        val launchIntentWa =
                            activity.packageManager.getLaunchIntentForPackage("com.whatsapp")
                        val launchIntentBusiness =
                            activity.packageManager.getLaunchIntentForPackage("com.whatsapp.w4b")

                        // If neither app has a launch intent, nothing happens.
                        when {
                            launchIntentWa != null -> {
                                activity.startActivitySafely(launchIntentWa)
                            }

                            launchIntentBusiness != null -> {
                                activity.startActivitySafely(launchIntentBusiness)
                            }
                        }
                    } else {
                        // Each check is true for an app where the pack is not present yet. The
                        // when below uses both results to pick the target.
                        val enableIntentWa = StickerWhitelist.isPackMissingInWhatsApp(
                            activity,
                            packId,
                        )

                        val enableIntentBusiness = StickerWhitelist.isPackMissingInBusiness(
                            activity,
                            packId,
                        )

                        val intent = when {
                            // When both apps lack the pack, a system chooser lets the user pick
                            // which one receives the enable intent.
                            enableIntentWa && enableIntentBusiness -> {
                                Intent.createChooser(
                                    StickerWhitelist.createEnableStickerPackIntent(
                                        packId,
                                        event.pack.name,
                                    ),
                                    "Choose app to add your pack",
                                )
                            }

                            // When only one app lacks the pack, the same intent is pinned to that
                            // package. For example, WhatsApp true and Business false sends it
                            // straight to com.whatsapp.
                            enableIntentWa -> {
                                StickerWhitelist
                                    .createEnableStickerPackIntent(packId, event.pack.name)
                                    .apply { setPackage("com.whatsapp") }
                            }

                            enableIntentBusiness -> {
                                StickerWhitelist
                                    .createEnableStickerPackIntent(
                                        packId,
                                        event.pack.name,
                                    )
                                    .apply { setPackage("com.whatsapp.w4b") }
                            }

                            else -> {
                                // Neither app can take the pack: open a Play Store page
                                activity.startActivitySafely(
                                    when {
                                        // When both checks are false, the Play Store page is
                                        // chosen. With WhatsApp installed, the Business page
                                        // opens. With only Business installed, the WhatsApp page
                                        // opens. With neither installed, the developer page opens.
                                        StickerWhitelist.isWhatsAppInstalled(activity) -> {
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp.w4b"),
                                            )
                                        }

                                        StickerWhitelist.isBusinessInstalled(activity) -> {
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp"),
                                            )
                                        }

                                        else -> {
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                "https://play.google.com/store/apps/developer?id=WhatsApp+LLC".toUri(),
                                            )
                                        }
                                    },
                                )
                                // Returning here skips startActivityForResult below, so no add
                                // result is awaited for a store page.
                                return
                            }
                        }
                        try {
                            // Request code 1 marks this as the WhatsApp add result.
                            activity.startActivityForResult(intent, 1)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(activity, R.string.error_failed_to_add_pack, Toast.LENGTH_LONG).show()
                        }
                    }
                } else if (event is PackDetailEvent.ErrorEvent) {
                    // The error fragment is added on top of fragment_container rather than
                    // replacing it. The back stack entry lets Back remove it.
                    activity.supportFragmentManager.commit {
                        add(
                            R.id.fragment_container,
                            activity.fourthServiceLazy.value.createErrorFragment(event.message),
                        )
                        addToBackStack(null)
                    }
                } else if (event == PackDetailEvent.BackEvent) {
                    // Dropping both ad references makes any later ShareToPlatformEvent add the
                    // pack directly.
                    activity.adLoader = null
                    activity.interstitialAd = null
                } else if (event == PackDetailEvent.RetryEvent) {
                    // RetryEvent opens the sign-up modal over the whole content view, passing the
                    // like-pack message as an argument.
                    activity.supportFragmentManager.commit {
                        add(
                            android.R.id.content,
                            SignUpFragment().apply {
                                arguments = bundleOf(
                                    "modal" to ModalType.MODAL,
                                    "message" to this@PackDetailEventHandler.activity.getString(
                                        R.string.modal_sign_up_message_like_pack,
                                    ),
                                )
                            },
                        )
                        // Putting the modal on the back stack lets Back dismiss it without leaving
                        // the pack screen.
                        addToBackStack(null)
                    }
                }
            }
        }
    }
}
