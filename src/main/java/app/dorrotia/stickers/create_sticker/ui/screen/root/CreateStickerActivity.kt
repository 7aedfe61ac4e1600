/*
 * Hosts the sticker-creation flow. The companion builds launch intents that carry a source kind
 * and optional pack info; the same companion's parseArgs turns those extras into positional Koin
 * parameters for CreateStickerViewModel. onCreate sets the content view from a hand-checked layout
 * binding, then hands three view model LiveData streams to listener objects that receive this
 * activity. A lazily created interstitial ad reports each revenue event to the analytics service.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.root

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import app.dorrotia.stickers.R


import analytics.AnalyticsService

import app.ui.binding.AdBannerBinding

import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerAdView
import androidx.viewbinding.ViewBindings
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.scope.Scope

import app.config3.AppConfig


import org.koin.core.parameter.parametersOf

import app.model.StickerSource
import app.model.TimestampedSize

import org.koin.core.parameter.ParametersHolder

import createsticker.CreateStickerViewModel
import createsticker.LoadingDialogListener
import createsticker.PackIdResultListener
import createsticker.CreateStickerAdsHandler


class CreateStickerActivity : AppCompatActivity(), AndroidScopeComponent {

    // The Koin scope of this activity (scope<CreateStickerActivity>), closed when it is destroyed.
    override val scope: Scope by activityScope()

    // Resolved from the root dependency scope
    val adViewModel: AppConfig by lazy(LazyThreadSafetyMode.NONE) {
        // No qualifier and no parameters are passed. With LazyThreadSafetyMode.NONE there is no
        // locking, so the first access must not race across threads.
        getKoin().get(AppConfig::class, null, null)
    }

    val featureService: AnalyticsService by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(AnalyticsService::class, null, null)
    }

    val binding: AdBannerBinding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.activity_create_sticker, null, false)
        // Id of the first required view that is missing from the layout
        var missingId = R.id.adBannerView
        val adBannerView = ViewBindings.findChildViewById<AdManagerAdView>(view, R.id.adBannerView)
        // Each check moves missingId to the next view before looking it up, so the exception names
        // the first absent view. For example, if the banner and barrier exist but
        // fragment_container does not, the message names fragment_container. The barrier is
        // checked but not stored in the binding.
        if (adBannerView != null) {
            missingId = R.id.adBarrier
            if (ViewBindings.findChildViewById<Barrier>(view, R.id.adBarrier) != null) {
                missingId = R.id.fragment_container
                val fragmentContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragment_container)
                if (fragmentContainer != null) {
                    missingId = R.id.maxAdview
                    val maxAdview = ViewBindings.findChildViewById<FrameLayout>(view, R.id.maxAdview)
                    if (maxAdview != null) {
                        return@lazy AdBannerBinding(view as ConstraintLayout, adBannerView, fragmentContainer, maxAdview)
                    }
                }
            }
        }
        // getResourceName gives the package-qualified name, so the message is readable rather than
        // a raw integer.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private val viewModel: CreateStickerViewModel by lazy {
        // The parameters lambda runs only when the view model is first created, reading whatever
        // intent the activity holds at that moment.
        getViewModel<CreateStickerViewModel>(parameters = { IntentBuilder.parseArgs(intent) })
    }

    val interstitialAd : MaxInterstitialAd by lazy {
        // Created on first access with the ad unit id from AppConfig. Each paid impression
        // forwards the network name, unit id, format label and revenue to analytics.
        MaxInterstitialAd(adViewModel.options.adUnitId, this).apply {
            setRevenueListener { ad -> featureService.logAdImpression(ad.networkName, ad.adUnitId, ad.format.label, ad.revenue) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // First access to binding inflates and validates the layout here. A missing required view
        // throws before any observer is registered.
        setContentView(binding.root)

        // Observers follow this activity's lifecycle, so callbacks stop once it is destroyed.
        viewModel.loadingState.observe(this, Observer(LoadingDialogListener(this@CreateStickerActivity)))
        viewModel.progressState.observe(this, Observer(PackIdResultListener(this@CreateStickerActivity)))
        viewModel.completedEvent.observe(this, Observer(CreateStickerAdsHandler(this@CreateStickerActivity)))

    }

    companion object IntentBuilder {
        /**
         * All six builders attach the same two extras and differ only in the StickerSource value.
         * packInfo may be null.
         */
        fun createImageIntent(
            context: AppCompatActivity,
            packInfo: TimestampedSize?
        ): Intent {
            return Intent(context, CreateStickerActivity::class.java)
                .putExtra("source", StickerSource.Image)
                .putExtra("packInfo", packInfo)
        }

        fun createGifIntent(
            context: AppCompatActivity,
            packInfo: TimestampedSize?
        ): Intent {
            return Intent(context, CreateStickerActivity::class.java)
                .putExtra("source", StickerSource.Gif)
                .putExtra("packInfo", packInfo)
        }

        fun createEmptyIntent(
            context: AppCompatActivity,
            packInfo: TimestampedSize?
        ): Intent {
            return Intent(context, CreateStickerActivity::class.java)
                .putExtra("source", StickerSource.Empty)
                .putExtra("packInfo", packInfo)
        }

        fun createAnimatedGalleryIntent(
            context: AppCompatActivity,
            packInfo: TimestampedSize?
        ): Intent {
            return Intent(context, CreateStickerActivity::class.java)
                .putExtra("source", StickerSource.AnimatedGallery)
                .putExtra("packInfo", packInfo)
        }

        fun createAiImageIntent(
            context: AppCompatActivity,
            packInfo : TimestampedSize?
        ): Intent {
            return Intent(context, CreateStickerActivity::class.java)
                .putExtra("source", StickerSource.AIImage)
                .putExtra("packInfo", packInfo)
        }

        fun createAnimatedGifIntent(
            context: AppCompatActivity,
            packInfo : TimestampedSize?
        ): Intent {
            return Intent(context, CreateStickerActivity::class.java)
                .putExtra("source", StickerSource.AnimatedGif)
                .putExtra("packInfo", packInfo)
        }

        fun parseArgs(intent: Intent): ParametersHolder {
            // Order matters: source is the first parameter and packInfo the second, matching the
            // keys the builders write. An absent extra yields a null parameter.
            return parametersOf(intent.getSerializableExtra("source"), intent.getParcelableExtra("packInfo"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears every view model in this activity's store on each destroy, not only when the
        // activity is finishing.
        viewModelStore.clear()
    }
}
