/*
 * Drives a pack detail screen: builds the view binding by hand, wires the toolbar and button
 * listeners, and observes the view model's coroutine streams and LiveData events to update the UI.
 * The view model comes from a Koin scope tied to this activity and closed on destroy. The other
 * services are resolved lazily from the root Koin container. Results from activities started with
 * request codes 1, 2 and 3 feed back into the view model, either by updating the current pack or
 * by arming a one-shot lifecycle observer.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.commit
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import com.applovin.mediation.ads.MaxInterstitialAd
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import com.google.android.gms.ads.interstitial.InterstitialAd
import org.koin.android.ext.android.getKoin
import androidx.lifecycle.LifecycleEventObserver
import org.koin.androidx.scope.createScope
import com.google.android.material.appbar.MaterialToolbar
import app.dorrotia.stickers.R
import app.flow.contract.ListenerContract
import analytics.AnalyticsService
import app.dispatch.PackClickListener
import i9.AddButtonBinding
import i9.AddTelegramButtonBinding
import i9.AddWhatsappButtonBinding
import i9.CloseButtonBinding
import kotlinx.coroutines.launch
import od.ZalriNixBinding
import zalrinix.PackMenuListener
import zalrinix.ActivityEventObserver
import zalrinix.PrepareForShareObserver
import zalrinix.ProcessingMessageObserver
import zalrinix.ProcessingOverlayObserver
import zalrinix.ShowAddedNoticeLambda
import zalrinix.ShowAddingDialogLambda
import zalrinix.ShowBotLinkLambda
import dialogs.ActionClickListener
import dialogs.DialogActionClickListener
import dialogs.DialogClickListener
import dialogs.HeaderClickListener
import dialogs.LoadingDialog
import dialogs.MultiActionClickListener
import app.paywall.contract.PaywallFactory

class ZalriNixActivity : AppCompatActivity() {

    /**
     * Adapts a plain lambda to a LiveData Observer. LiveData matches registered observers with
     * equals, so the overrides below make two wrappers of equal functions count as the same
     * observer.
     */
    private class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {

        override fun onChanged(value: T) {

            function(value)
        }

        override fun equals(other: Any?): Boolean {

            // Equal only when the wrapped functions are equal; lambda objects that don't override
            // equals compare by identity.
            return (other is FunctionObserver<*>) && (function == other.function)
        }

        override fun hashCode(): Int {

            return function.hashCode()
        }
    }

    companion object {

        const val DEFAULT_FLAGS = 0

        // Shows the loading dialog, or removes it once pending transactions have run

        @JvmStatic
        fun showLoading(activity: ZalriNixActivity, isShow: Boolean, stringResource: Int) {

            if (isShow) {

                // The "loading" tag is what the hide branch looks up, so both branches must use
                // the same tag.
                LoadingDialog.LoadingFactory
                    .newInstance(activity.getString(stringResource))
                    .show(activity.supportFragmentManager, "loading")

            } else {

                activity.supportFragmentManager.run {

                    // Fragment transactions are committed asynchronously. Without this flush, a
                    // show followed quickly by a hide would not find the fragment, and the dialog
                    // would stay up.
                    executePendingTransactions()

                    // When no fragment has the tag, nothing happens, so hiding twice or hiding
                    // before showing is harmless.
                    findFragmentByTag("loading")?.let {

                        // This is a normal commit rather than one allowing state loss, so it
                        // throws if the activity has already saved its state.
                        commit { remove(it) }
                    }
                }
            }
        }
    }

    var adsHelper: InterstitialAd? = null

    var interstitialAd: MaxInterstitialAd? = null

    /**
     * On first access this creates the activity's Koin scope and ties the scope's close to
     * ON_DESTROY. It then resolves the view model with IntentExtrasProvider(this) as its
     * parameters. The first read must happen on the main thread, because addObserver requires it.
     */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    val viewModel: ZalriNixViewModel by lazy {

        // The activity's Koin scope (scope<ZalriNixActivity>), closed with the activity.
        createScope(this).also { scope -> lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) scope.close() }) }
            .get(ZalriNixViewModel::class, null, IntentExtrasProvider(this)) as ZalriNixViewModel
    }

    /**
     * Holds a ListenerContract despite the field name. The Lazy itself is exposed, so resolution
     * happens on the first .value. With NONE there is no locking, so it is read only from one
     * thread.
     */
    val analyticsService: Lazy<ListenerContract> = lazy(LazyThreadSafetyMode.NONE) {

        getKoin()
            .get(ListenerContract::class, null, null) as ListenerContract
    }

    /**
     * Holds an AnalyticsService. It is resolved from the root container rather than the activity
     * scope, so the instance is not closed with the activity.
     */
    val billingService: Lazy<AnalyticsService> = lazy(LazyThreadSafetyMode.NONE) {

        getKoin()
            .get(AnalyticsService::class, null, null) as AnalyticsService
    }

    /**
     * Holds a PaywallFactory, resolved on the first .value with no thread safety.
     */
    val syncService: Lazy<PaywallFactory> = lazy(LazyThreadSafetyMode.NONE) {

        getKoin()
            .get(PaywallFactory::class, null, null) as PaywallFactory
    }

    /**
     * Inflates the layout with no parent and checks each required child in a fixed order. The
     * first view not found ends the chain and throws, naming its id. Wrong view types fail with
     * ClassCastException instead. The first read is in onCreate.
     */
    val binding: ZalriNixBinding by lazy(LazyThreadSafetyMode.NONE) {

        val view = layoutInflater.inflate(R.layout.activity_user_pack_detail, null, false)

        // Holds the id being looked up so a missing view can be named in the error

        var missingId = R.id.addButton
        // The lookup searches the inflated tree below the root.
        val addButtonView = ViewBindings.findChildViewById<View>(view, R.id.addButton) as View?
        if (addButtonView != null) {
            val addButton = AddButtonBinding.bind(addButtonView)
            missingId = R.id.addTelegramButton
            val addTelegramButtonView = ViewBindings.findChildViewById<View>(view, R.id.addTelegramButton) as View?
            if (addTelegramButtonView != null) {
                val addTelegramButton = AddTelegramButtonBinding.bind(addTelegramButtonView)
                missingId = R.id.addWhatsappButton
                val addWhatsappButtonView = ViewBindings.findChildViewById<View>(view, R.id.addWhatsappButton) as View?
                if (addWhatsappButtonView != null) {
                    val addWhatsappButton = AddWhatsappButtonBinding.bind(addWhatsappButtonView)
                    missingId = R.id.bottomGuideline
                    // The bottom guideline is only checked for presence; it is not passed to the
                    // binding.
                    if (ViewBindings.findChildViewById<View>(view, R.id.bottomGuideline) as Guideline? != null) {
                        missingId = R.id.chatButtonNewLabelImageView
                        val chatButtonNewLabelImageView =
                            ViewBindings.findChildViewById<View>(view, R.id.chatButtonNewLabelImageView) as ImageView?
                        if (chatButtonNewLabelImageView != null) {
                            missingId = R.id.chatsGroup
                            val chatsGroup = ViewBindings.findChildViewById<View>(view, R.id.chatsGroup) as Group?
                            if (chatsGroup != null) {
                                missingId = R.id.closeButton
                                val closeButtonView = ViewBindings.findChildViewById<View>(view, R.id.closeButton) as View?
                                if (closeButtonView != null) {
                                    // Unlike the other included layouts, this one is wrapped
                                    // through the constructor, so the closeButton root must be a
                                    // LinearLayout.
                                    val closeButton = CloseButtonBinding(closeButtonView as LinearLayout)
                                    missingId = R.id.completionComposeView
                                    val completionComposeView =
                                        ViewBindings.findChildViewById<View>(view, R.id.completionComposeView) as ComposeView?
                                    if (completionComposeView != null) {
                                        // The layout's root must be a ConstraintLayout, or this
                                        // cast throws.
                                        val root = view as ConstraintLayout
                                        missingId = R.id.gradientBg
                                        val gradientBg = ViewBindings.findChildViewById<View>(view, R.id.gradientBg) as View?
                                        if (gradientBg != null) {
                                            missingId = R.id.maxStickersTextView
                                            val maxStickersTextView =
                                                ViewBindings.findChildViewById<View>(view, R.id.maxStickersTextView) as TextView?
                                            if (maxStickersTextView != null) {
                                                missingId = R.id.newLabelImageView
                                                val newLabelImageView =
                                                    ViewBindings.findChildViewById<View>(view, R.id.newLabelImageView) as ImageView?
                                                if (newLabelImageView != null) {
                                                    missingId = R.id.noStickersTextView
                                                    // Like the guideline, noStickersTextView must exist
                                                    // but is not kept.
                                                    if (ViewBindings.findChildViewById<View>(view, R.id.noStickersTextView) as TextView? != null) {
                                                        missingId = R.id.shareButton
                                                        val shareButton =
                                                            ViewBindings.findChildViewById<View>(view, R.id.shareButton) as ImageView?
                                                        if (shareButton != null) {
                                                            missingId = R.id.stickersInfoLayout
                                                            val stickersInfoLayout =
                                                                ViewBindings.findChildViewById<View>(view, R.id.stickersInfoLayout) as LinearLayout?
                                                            if (stickersInfoLayout != null) {
                                                                missingId = R.id.toolbar
                                                                val toolbar =
                                                                    ViewBindings.findChildViewById<View>(view, R.id.toolbar) as MaterialToolbar?
                                                                if (toolbar != null) {
                                                                    // Argument order must match the
                                                                    // ZalriNixBinding constructor. Swapping two
                                                                    // views of the same type would still compile.
                                                                    return@lazy ZalriNixBinding(
                                                                        root, addButton, addTelegramButton, addWhatsappButton,
                                                                        chatButtonNewLabelImageView, chatsGroup, closeButton,
                                                                        completionComposeView, gradientBg, maxStickersTextView,
                                                                        newLabelImageView, shareButton, stickersInfoLayout, toolbar
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId is set before every lookup, so it always names the first view not found. For
        // example, if addWhatsappButton is absent, the chain stops there with missingId =
        // R.id.addWhatsappButton, and getResourceName returns its full "package:id/name" form.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Dispatches on request codes 1, 2 and 3. Any other code does nothing beyond the call to
     * super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {

            1 -> {

                // On success, the current pack is copied with isAddedToWhatsapp set and then
                // refreshed. If no pack is loaded, the result is dropped.
                if (resultCode == RESULT_OK) {

                    viewModel.pack.value?.let {

                        viewModel.setPack(it.copy(isAddedToWhatsapp = true))
                        viewModel.refresh()
                    }
                } else {

                    // Falls back to "unknown error" when data is null or has no "validation_error"
                    // extra.
                    val errorMessage = data?.getStringExtra("validation_error") ?: "unknown error"

                    // postValue delivers on the main thread later, so observers see the error only
                    // after this method returns.
                    viewModel.errorEvents.postValue(errorMessage)
                }
            }

            2 -> {

                // Only RESULT_OK is handled for code 2; any other result is ignored.
                if (resultCode == RESULT_OK) {

                    // viewModelScope is not cancelled when this activity is destroyed, so the
                    // request outlives a recreation.
                    viewModel.viewModelScope.launch {

                        viewModel.observeAppReviewRequest()
                    }

                    viewModel.pack.value?.let {

                        // ConfirmRequested is dispatched only when the pack has a Telegram link.
                        // The refresh below runs for any loaded pack.
                        it.telegramLink?.let {

                            viewModel.dispatch(PackDetailState.ConfirmRequested)
                        }

                        viewModel.refresh()
                    }
                }
            }

            // Handled whatever the resultCode is. addObserver brings a new observer up to the
            // lifecycle's current state, so onStart can fire at once if the activity is already
            // started.
            3 -> {

                // Runs once, on the first start seen while the app process is in the STARTED state

                this.lifecycle.addObserver(object : DefaultLifecycleObserver {

                    override fun onStart(owner: LifecycleOwner) {

                        // Any other process state, including RESUMED, leaves the observer
                        // registered, and it tries again on the next onStart.
                        if (ProcessLifecycleOwner.get().lifecycle.currentState != Lifecycle.State.STARTED) {

                            return
                        }

                        // Removing itself before launching ensures the Telegram result is observed
                        // at most once per registration.
                        this@ZalriNixActivity.lifecycle.removeObserver(this)

                        viewModel.viewModelScope.launch {

                            viewModel.observeActivityResultTelegram()
                        }
                    }

                    override fun onResume(owner: LifecycleOwner) {
                    }

                    override fun onCreate(owner: LifecycleOwner) {
                    }

                    override fun onPause(owner: LifecycleOwner) {
                    }

                    override fun onStop(owner: LifecycleOwner) {
                    }

                    override fun onDestroy(owner: LifecycleOwner) {
                    }
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Reading binding here performs the inflation, so a missing view throws before any
        // listener is set.
        setContentView(binding.root)

        binding.toolbar.setOnMenuItemClickListener(PackMenuListener(this))

        binding.addButton.root.setOnClickListener(PackClickListener(this, 2))
        binding.closeButton.root.setOnClickListener(ActionClickListener(this, 2))
        binding.addWhatsappButton.root.setOnClickListener(DialogClickListener(this, 4))
        binding.addTelegramButton.root.setOnClickListener(DialogActionClickListener(this, 3))

        binding.toolbar.setNavigationOnClickListener(HeaderClickListener(this, 2))

        binding.shareButton.setOnClickListener(MultiActionClickListener(this, 4))

        // Both coroutines run concurrently in lifecycleScope, so they are cancelled when the
        // activity is destroyed.
        fun ObserveViewModelFlowJob() {

            lifecycleScope.launch { observeViewModel() }
        }

        fun ObserveViewModelLambda() {

            // The package-qualified name refers to the class rather than this local function of
            // the same name. Inside it, this is still the activity.
            lifecycleScope.launch(block = zalrinix.ObserveViewModelLambda(this))
        }

        ObserveViewModelFlowJob()
        ObserveViewModelLambda()

        // With the activity as owner, LiveData delivers only while the activity is at least
        // STARTED. It drops these observers on destroy.
        viewModel.processingMessage.observe(this, ProcessingMessageObserver(this))
        viewModel.processingOverlay.observe(this, ProcessingOverlayObserver(this))

        viewModel.prepareForShare.observe(this, PrepareForShareObserver(this))

        // FunctionObserver wraps these lambdas so they register as observers with function-based
        // equality.
        viewModel.showAddingDialog.observe(this, FunctionObserver(ShowAddingDialogLambda(this)))
        viewModel.showAddedNotice.observe(this, FunctionObserver(ShowAddedNoticeLambda(this)))

        viewModel.activityEvent.observe(this, ActivityEventObserver(this))

        viewModel.showBotLink.observe(this, FunctionObserver(ShowBotLinkLambda(this)))

        // Keeps the composition until the view tree's lifecycle is destroyed instead of disposing
        // it when the view detaches.
        binding.completionComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    /**
     * Starts the intent and, when no activity can handle it, shows a long general error toast
     * instead of crashing. Only ActivityNotFoundException is caught; other exceptions from
     * startActivity propagate to the caller.
     */
    fun startActivitySafely(intent: Intent) {

        try {

            startActivity(intent)

        } catch (e: ActivityNotFoundException) {

            Toast.makeText(this, R.string.error_general, Toast.LENGTH_LONG).show()
        }
    }
}
