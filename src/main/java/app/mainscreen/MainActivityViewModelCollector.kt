/*
 * Turns the main view model's action stream into UI effects on MainActivity: opening pack screens,
 * tutorial balloons, sticker-creator launches guarded by a memory check, ad loading and showing,
 * and a few settings or state resets. Every action goes through one when expression in the nested
 * collector, and any action it does not list is ignored. Ad objects live on the activity: AdUnits
 * loads them, ModeChanged uses them, and Pending clears both. collect() suspends for as long as
 * the calling coroutine runs.
 */
package app.mainscreen

import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.common.utils.AndroidUtils
import app.common.utils.UiExtensions
import app.common.utils.showInternetError
import app.dorrotia.stickers.R
import app.dorrotia.stickers.app.ui.screen.main.MainActivity
import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity
import app.ui.button.Colors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.overlay.BalloonOverlayAnimation
import com.skydoves.balloon.overlay.BalloonOverlayOval
import dialogs.ConfirmDialog
import app.view.ViewUtils.dpToPxInt
import kotlinx.coroutines.flow.FlowCollector
import memory.MemoryUtils
import revenue.AdRevenueTracker

class MainActivityViewModelCollector(private val activity: MainActivity) {
    suspend fun collect() {
        // flowWithLifecycle collects only while the activity is at least STARTED; below that,
        // collection is cancelled, and it restarts when the activity is started again, so actions
        // are never handled against a stopped screen.
        activity.viewModel.actions.flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
            .collect(MainActivityEventCollector(activity))
    }

    private class MainActivityEventCollector(private val activity: MainActivity) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // The cast throws if the flow emits anything but a UiAction; object actions such as
            // Retry, Back, Dismiss, Reset and Pending are matched by equality, the rest by type.
            when (val action = value as UiAction) {
                is UiAction.Timeout -> {
                    with(action) {
                        // with(action) brings timeoutMillis and enabled into scope, and both go
                        // straight into the pack-by-id intent.
                        activity.startActivity(activity.appStartup.value
                            .createPackByIdIntent(activity, timeoutMillis, enabled))
                    }
                }
                is UiAction.UserPackSelected -> {
                    with(action) {
                        activity.startActivity(activity.appStartup.value
                            .createUserPackIntent(activity, userId, packIdentifier))
                    }
                }
                is UiAction.Pick -> {
                    // Builds two balloons for the Pick tutorial, but only this welcome balloon is
                    // shown here; the second is reached only through this balloon's dismiss
                    // listener.
                    val balloon = Balloon.Builder(activity)
                        .run {
                            setLayout(R.layout.layout_tutorial_welcome)
                            setIsVisibleArrow(false)
                            setIsVisibleOverlay(true)
                            setOverlayShape(BalloonOverlayOval)
                            // Colors.tutorialOverlay is read as a packed Compose Color through
                            // toULong, its alpha is forced to 0.5, and toArgb turns it into the
                            // int colour that Balloon expects.
                            setOverlayColor(
                                Color(Colors.tutorialOverlay.toULong()).copy(
                                    alpha = 0.5f
                                ).toArgb()
                            )
                            setBalloonOverlayAnimation(BalloonOverlayAnimation.FADE)
                            // Clicking either the balloon or its overlay dismisses it, which is
                            // what fires the dismiss listener set below.
                            setDismissWhenClicked(true)
                            setDismissWhenOverlayClicked(true)
                            setWidth(BalloonSizeSpec.WRAP)
                            setHeight(BalloonSizeSpec.WRAP)
                            setBackgroundColor(Color(Colors.tutorialBackground.toULong()).toArgb())
                            setCornerRadius(12f)
                            setPadding(4)
                            // Binds the balloon to the activity's lifecycle.
                            setLifecycleOwner(activity)
                            build()
                        }


                    // Unlike the welcome balloon, this one has a visible 10-size arrow on its
                    // bottom edge, centred at 0.5 of the balloon's width, and it uses the
                    // highlight background colour.
                    val createStickerTutorialBalloon = Balloon.Builder(activity)
                        .run {
                            setLayout(R.layout.layout_tutorial_create_sticker)
                            setArrowSize(10)
                            setArrowOrientation(ArrowOrientation.BOTTOM)
                            setArrowPositionRules(ArrowPositionRules.ALIGN_BALLOON)
                            setArrowPosition(0.5f)
                            setIsVisibleOverlay(true)
                            setOverlayColor(
                                Color(Colors.tutorialOverlay.toULong()).copy(
                                    alpha = 0.5f
                                ).toArgb()
                            )
                            setBalloonOverlayAnimation(BalloonOverlayAnimation.FADE)
                            setDismissWhenClicked(true)
                            setDismissWhenOverlayClicked(true)
                            setWidth(BalloonSizeSpec.WRAP)
                            setHeight(BalloonSizeSpec.WRAP)
                            setBackgroundColor(Color(Colors.tutorialHighlightBackground.toULong()).toArgb())
                            setCornerRadius(12f)
                            setPadding(4)
                            setLifecycleOwner(activity)
                            build()
                        }

                    // Both dismiss listeners are attached before showing, so the chain welcome
                    // balloon, then the create-sticker balloon (handed to
                    // WelcomeTutorialDismissListener), then ShowChatAction is wired before any
                    // click can dismiss the first.
                    balloon.setOnBalloonDismissListener(
                        WelcomeTutorialDismissListener(
                            activity,
                            createStickerTutorialBalloon
                        )
                    )
                    createStickerTutorialBalloon.setOnBalloonDismissListener(ShowChatAction(activity))

                    // Shown centred on the root view, with the second offset argument converting
                    // 80 dp to pixels for the current screen density.
                    balloon.showAtCenter(
                        activity.binding.root, 0,
                        dpToPxInt(80)
                    )
                }
                is UiAction.OptionRemoved -> {
                    // Same styling as the welcome balloon but with the credits announcement layout
                    // and a single dismiss listener, so no second balloon follows here.
                    val balloon = Balloon.Builder(activity)
                        .run {
                            setLayout(R.layout.layout_tutorial_credits_announcement)
                            setIsVisibleArrow(false)
                            setIsVisibleOverlay(true)
                            setOverlayShape(BalloonOverlayOval)
                            setOverlayColor(
                                Color(Colors.tutorialOverlay.toULong()).copy(
                                    alpha = 0.5f
                                ).toArgb()
                            )
                            setBalloonOverlayAnimation(BalloonOverlayAnimation.FADE)
                            setDismissWhenClicked(true)
                            setDismissWhenOverlayClicked(true)
                            setWidth(BalloonSizeSpec.WRAP)
                            setHeight(BalloonSizeSpec.WRAP)
                            setBackgroundColor(Color(Colors.tutorialBackground.toULong()).toArgb())
                            setCornerRadius(12f)
                            setPadding(4)
                            setLifecycleOwner(activity)
                            build()
                        }

                    balloon.setOnBalloonDismissListener(CreditsTutorialDismissListener(activity))
                    balloon.showAtCenter(
                        activity.binding.root, 0,
                        dpToPxInt(80)
                    )
                }
                is UiAction.PackSelected -> {
                    with(action) {
                        // Only the pack identifier is passed; the last two intent arguments are
                        // left null.
                        activity.startActivity(activity.appStartup.value
                            .createPackIntent(activity, packIdentifier, null, null))
                    }
                }
                // The sticker creator is only opened when enough memory is available
                is UiAction.Share -> {
                    if (MemoryUtils.hasEnoughMemory(activity)) {
                        // All six creator launches share request code 9, so a result handler sees
                        // the same code whichever intent variant was started.
                        activity.startActivityForResult(
                            CreateStickerActivity.IntentBuilder.createEmptyIntent(
                                activity,
                                null
                            ), 9
                        )
                    } else {
                        // When memory is short, no activity is started; the dialog is shown
                        // instead.
                        showLowMemoryDialog()
                    }
                }
                is UiAction.Open -> {
                    if (MemoryUtils.hasEnoughMemory(activity)) {
                        // Same guard as Share, but it opens the GIF variant of the creator.
                        activity.startActivityForResult(
                            CreateStickerActivity.IntentBuilder.createGifIntent(
                                activity,
                                null
                            ), 9
                        )
                    } else {
                        showLowMemoryDialog()
                    }
                }
                is UiAction.Refresh -> {
                    if (MemoryUtils.hasEnoughMemory(activity)) {
                        // Same guard, opening the image variant.
                        activity.startActivityForResult(
                            CreateStickerActivity.IntentBuilder.createImageIntent(
                                activity,
                                null
                            ), 9
                        )
                    } else {
                        showLowMemoryDialog()
                    }
                }
                UiAction.Retry -> {
                    if (MemoryUtils.hasEnoughMemory(activity)) {
                        // Same guard, opening the animated-gallery variant.
                        activity.startActivityForResult(
                            CreateStickerActivity.IntentBuilder.createAnimatedGalleryIntent(
                                activity,
                                null
                            ), 9
                        )
                    } else {
                        showLowMemoryDialog()
                    }
                }
                UiAction.Back -> {
                    if (MemoryUtils.hasEnoughMemory(activity)) {
                        // Same guard, opening the animated-GIF variant.
                        activity.startActivityForResult(
                            CreateStickerActivity.IntentBuilder.createAnimatedGifIntent(
                                activity,
                                null
                            ), 9
                        )
                    } else {
                        showLowMemoryDialog()
                    }
                }
                is UiAction.Clear -> {
                    if (MemoryUtils.hasEnoughMemory(activity)) {
                        // Same guard, opening the AI-image variant.
                        activity.startActivityForResult(
                            CreateStickerActivity.IntentBuilder.createAiImageIntent(
                                activity,
                                null
                            ), 9
                        )
                    } else {
                        showLowMemoryDialog()
                    }
                }
                UiAction.Dismiss -> {
                    // InternetConnectivityCollector sends this action whenever the connection flow
                    // reports false.
                    showInternetError(activity)
                }
                is UiAction.AdUnits -> {
                    with(action) {
                        // The locale picks the ad network: a Russian locale uses an AppLovin MAX
                        // interstitial, and any other locale uses an AdMob app-open ad.
                        if (with(AndroidUtils) { activity.isRussianLocale() }) {
                            // A new interstitial replaces any previous one, gets the revenue
                            // tracker, and is loaded straight away.
                            activity.interstitialAd =
                                MaxInterstitialAd(applovinUnitId, activity)
                                    .apply {
                                        setRevenueListener(AdRevenueTracker(this@MainActivityEventCollector.activity))
                                    }
                            activity.interstitialAd!!.loadAd()
                        } else {
                            // Cleared before the request, so ModeChanged's null check sends the
                            // mode straight to onOptionSelected while no app-open ad is held.
                            activity.appOpenAd = null
                            val observer =
                                MainActivityStateObserver(activity)
                            val requestBuilder = AdRequest.Builder()
                            // MainActivityStateObserver is the load callback for the app-open ad
                            // request.
                            AppOpenAd.load(activity, admobUnitId, requestBuilder.build(), observer)
                        }
                    }
                }
                is UiAction.ModeChanged -> {
                    with(action) {
                        if (with(AndroidUtils) { activity.isRussianLocale() }) {
                            // Read into a local once so the null and isReady checks and the show
                            // call all act on the same instance.
                            val interstitialAd = activity.interstitialAd
                            if (interstitialAd != null && interstitialAd.isReady) {
                                // The listener is set before showAd and is given the mode.
                                interstitialAd.setListener(
                                    MainAdListener(
                                        activity,
                                        mode
                                    )
                                )
                                interstitialAd.showAd("Create-Sticker")
                            } else {
                                // With no ready interstitial, the mode change is applied at once
                                // without an ad.
                                activity.viewModel.onOptionSelected(mode)
                            }
                        } else {
                            val appOpenAd = activity.appOpenAd
                            if (appOpenAd == null) {
                                activity.viewModel.onOptionSelected(mode)
                            } else {
                                // The full-screen callback is given the mode and is set before
                                // show is called.
                                appOpenAd.fullScreenContentCallback = MainModeSwitchTask(activity, mode)
                                activity.appOpenAd?.show(activity)
                            }
                        }
                    }
                }
                UiAction.Reset -> {
                    // Opens the internal storage settings screen through startActivitySafely.
                    with(AndroidUtils) { activity.startActivitySafely(
                        Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS)
                    ) }
                }
                UiAction.Pending -> {
                    // Drops both held ads, so a later ModeChanged finds none and applies the mode
                    // directly.
                    activity.appOpenAd = null
                    activity.interstitialAd = null
                }
                is UiAction.Flags -> {
                    with(action) {
                        // The pair's first and second values are passed unchanged to handleFlags.
                        activity.handleFlags(first, second)
                    }
                }
                else -> Unit
            }
        }

        private fun showLowMemoryDialog() {
            // Logs the warning to analytics before the dialog is built.
            activity.viewModel.analyticsService.openLowMemoryWarningDialog()

            val dialog = ConfirmDialog(
                activity,
                activity.getString(R.string.dialog_low_memory_title),
                activity.getString(R.string.dialog_low_memory_message),
                R.string.dialog_low_memory_button_ok,
                R.string.dialog_low_memory_button_cancel,
                onResult = LowMemoryDialogListener(activity)
            )

            // The dialog is registered to be dismissed together with the activity before it is
            // shown; LowMemoryDialogListener receives the button result.
            UiExtensions.dismissOnDestroy(dialog, activity)
            dialog.show()
        }
    }
}
