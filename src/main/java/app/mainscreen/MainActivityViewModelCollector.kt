package app.mainscreen

import adrequest.AdLoadRequest
import ads.AppOpenAdManager
import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.common.utils.AndroidUtils
import app.common.utils.dismissOnDestroy
import app.common.utils.showInternetError
import app.dorrotia.stickers.R
import app.dorrotia.stickers.app.ui.screen.main.MainActivity
import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity
import app.ui.button.Colors
import arrow.ArrowAlignment
import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.internal.ads.u_2
import com.google.android.gms.internal.measurement.b3_2
import com.skydoves.balloon.Balloon
import dialogs.ConfirmDialog
import dimens.dpToPxInt
import drawing.Color2
import kotlinx.coroutines.flow.FlowCollector
import memory.MemoryUtils
import overlay.DefaultOverlayShape
import overlay.OverlayAnimation
import revenue.AdRevenueTracker

/**
 * Routes the view model's one-off UI actions to the activity. collect suspends until the calling
 * coroutine is cancelled or the flow completes.
 */
class MainActivityViewModelCollector(private val activity: MainActivity) {
    suspend fun collect() {
        // Actions are collected only while the activity is at least STARTED. Collection stops
        // below that and restarts on return, so no dialogs or activity starts are handled from the
        // background.
        activity.viewModel.actions.flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
            .collect(MainActivityEventCollector(activity))
    }

    private class MainActivityEventCollector(private val activity: MainActivity) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // The cast throws for a null or for any value that is not a UiAction. UiAction types
            // without a branch reach else and are ignored.
            when (val action = value as UiAction) {
                is UiAction.Timeout -> {
                    with(action) {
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
                    // The welcome balloon uses the default overlay shape and the plain tutorial
                    // background.
                    val balloon = Balloon.Builder(activity)
                        .run {
                            g(R.layout.layout_tutorial_welcome)
                            f = false
                            D = true
                            F = DefaultOverlayShape
                            E = u_2.F(
                                Color2.withAlpha(
                                    Colors.tutorialOverlay,
                                    0.5f
                                )
                            )
                            Q = OverlayAnimation.FADE
                            K = true
                            J = true
                            h()
                            f()
                            o = u_2.F(Colors.tutorialBackground)
                            c()
                            d()
                            M = activity
                            Balloon(a, this)
                        }


                    // This balloon is built before the welcome balloon's listener, because that
                    // listener receives it. It uses the highlight background instead of the plain
                    // one.
                    val createStickerTutorialBalloon = Balloon.Builder(activity)
                        .run {
                            g(R.layout.layout_tutorial_create_sticker)
                            b()
                            l = com.skydoves.balloon.a_2.BOTTOM
                            k = ArrowAlignment.ALIGN_FIXED
                            a()
                            D = true
                            E = u_2.F(
                                Color2.withAlpha(
                                    Colors.tutorialOverlay,
                                    0.5f
                                )
                            )
                            Q = OverlayAnimation.FADE
                            K = true
                            J = true
                            h()
                            f()
                            o = u_2.F(Colors.tutorialHighlightBackground)
                            c()
                            d()
                            M = activity
                            Balloon(a, this)
                        }

                    // The welcome listener is handed the second balloon, so the two tutorial steps
                    // are chained. Nothing in this branch shows the second balloon directly.
                    balloon.m(
                        WelcomeTutorialDismissListener(
                            activity,
                            createStickerTutorialBalloon
                        )
                    )
                    createStickerTutorialBalloon.m(ShowChatAction(activity))

                    // Only the welcome balloon is shown here, anchored to the root view. 80 dp is
                    // converted to pixels for the current density, e.g. 240 px at density 3.0.
                    b3_2.W(
                        activity.binding.root, balloon,
                        dpToPxInt(80)
                    )
                }
                is UiAction.OptionRemoved -> {
                    // This uses the same overlay, animation and colours as the welcome balloon,
                    // with the credits layout instead.
                    val balloon = Balloon.Builder(activity)
                        .run {
                            g(R.layout.layout_tutorial_credits_announcement)
                            f = false
                            D = true
                            F = DefaultOverlayShape
                            E = u_2.F(
                                Color2.withAlpha(
                                    Colors.tutorialOverlay,
                                    0.5f
                                )
                            )
                            Q = OverlayAnimation.FADE
                            K = true
                            J = true
                            h()
                            f()
                            o = u_2.F(Colors.tutorialBackground)
                            c()
                            d()
                            M = activity
                            Balloon(a, this)
                        }

                    balloon.m(CreditsTutorialDismissListener(activity))
                    b3_2.W(
                        activity.binding.root, balloon,
                        dpToPxInt(80)
                    )
                }
                is UiAction.PackSelected -> {
                    with(action) {
                        activity.startActivity(activity.appStartup.value
                            .createPackIntent(activity, packIdentifier, null, null))
                    }
                }
                // The sticker creator is only opened when enough memory is available
                is UiAction.Share -> {
                    if (MemoryUtils.hasEnoughMemory(activity)) {
                        // Every sticker-creator launch uses request code 9. The result handler
                        // cannot tell the creation modes apart by the code.
                        activity.startActivityForResult(
                            CreateStickerActivity.IntentBuilder.createEmptyIntent(
                                activity,
                                null
                            ), 9
                        )
                    } else {
                        showLowMemoryDialog()
                    }
                }
                is UiAction.Open -> {
                    if (MemoryUtils.hasEnoughMemory(activity)) {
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
                        activity.startActivityForResult(
                            CreateStickerActivity.IntentBuilder.createGalleryIntent(
                                activity,
                                null
                            ), 9
                        )
                    } else {
                        showLowMemoryDialog()
                    }
                }
                // Retry and Back are objects, so they are matched by equality rather than by an
                // is-check.
                UiAction.Retry -> {
                    if (MemoryUtils.hasEnoughMemory(activity)) {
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
                // ConnectivityFlowCollector sends this action whenever connectivity is reported as
                // lost.
                UiAction.Dismiss -> {
                    activity.showInternetError()
                }
                is UiAction.AdUnits -> {
                    with(action) {
                        // Each action uses one ad network only. AppLovin loads an interstitial,
                        // and otherwise an AdMob app-open ad is requested.
                        if (AndroidUtils.shouldUseAppLovin(activity)) {
                            activity.interstitialAd =
                                MaxInterstitialAd(applovinUnitId, activity)
                                    .apply {
                                        // The revenue listener is attached before loadAd, so this
                                        // ad's revenue is reported.
                                        setRevenueListener(AdRevenueTracker(activity))
                                    }
                            // The assertion holds because the property was assigned just above.
                            activity.interstitialAd!!.loadAd()
                        } else {
                            // Any previous app-open ad is dropped, so it cannot be shown while the
                            // new one loads. ModeChanged treats null as no ad.
                            activity.appOpenAd = null
                            val observer =
                                MainActivityStateObserver(activity)
                            val requestBuilder = AdLoadRequest.Builder()
                            AppOpenAdManager.load(activity, admobUnitId, AdLoadRequest(requestBuilder), observer)
                        }
                    }
                }
                is UiAction.ModeChanged -> {
                    with(action) {
                        // shouldUseAppLovin is asked again here. If it answers differently than at
                        // load time, the ad stored by the other branch is ignored.
                        if (AndroidUtils.shouldUseAppLovin(activity)) {
                            val interstitialAd = activity.interstitialAd
                            // A missing or not-yet-ready ad never blocks the user, and the option
                            // is applied straight away.
                            if (interstitialAd != null && interstitialAd.isReady) {
                                // When an ad is shown, the mode goes to the listener instead of
                                // being applied here.
                                interstitialAd.setListener(
                                    MainAdListener(
                                        activity,
                                        mode
                                    )
                                )
                                // "Create-Sticker" is the placement name passed to AppLovin for
                                // this show.
                                interstitialAd.showAd("Create-Sticker")
                            } else {
                                activity.viewModel.onOptionSelected(mode)
                            }
                        } else {
                            val appOpenAd = activity.appOpenAd
                            // Null means no app-open ad has loaded yet, or one was cleared by
                            // AdUnits or Pending.
                            if (appOpenAd == null) {
                                activity.viewModel.onOptionSelected(mode)
                            } else {
                                // The callback is set before show so it receives the ad's events,
                                // and it carries the selected mode.
                                appOpenAd.setContentCallback(MainModeSwitchTask(activity, mode))
                                // The property is read again, and ?. skips show if it was cleared
                                // after the null check.
                                activity.appOpenAd?.show(activity)
                            }
                        }
                    }
                }
                UiAction.Reset -> {
                    // The storage settings intent may have no matching activity on some devices,
                    // hence safeStartActivity.
                    AndroidUtils.safeStartActivity(
                        activity,
                        Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS)
                    )
                }
                UiAction.Pending -> {
                    // Both ad references are cleared, so later ModeChanged actions apply the
                    // option without showing an ad.
                    activity.appOpenAd = null
                    activity.interstitialAd = null
                }
                is UiAction.Flags -> {
                    with(action) {
                        activity.handleFlags(first, second)
                    }
                }
                else -> Unit
            }
        }

        /**
         * The dialog is tracked before it is shown. LowMemoryDialogListener decides what the OK
         * and Cancel buttons do.
         */
        private fun showLowMemoryDialog() {
            activity.viewModel.analyticsService.trackLowMemoryDialogShown()

            val dialog = ConfirmDialog(
                activity,
                activity.getString(R.string.dialog_low_memory_title),
                activity.getString(R.string.dialog_low_memory_message),
                R.string.dialog_low_memory_button_ok,
                R.string.dialog_low_memory_button_cancel,
                listener = LowMemoryDialogListener(activity)
            )

            // Binding the dialog to the activity's destruction keeps it from outliving the
            // activity's window.
            dialog.dismissOnDestroy(activity)
            dialog.show()
        }
    }
}
