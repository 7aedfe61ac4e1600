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
import com.google.android.gms.internal.ads.u_2
import com.google.android.gms.internal.ads.z71
import com.google.android.material.appbar.MaterialToolbar
import app.dorrotia.stickers.R
import aq.IconResolver
import app.dorrotia.typeutil.ScopeLookup
import app.flow.contract.ListenerContract
import analytics.AnalyticsService
import fk.AdsHelper
import app.dispatch.PackClickListener
import i9.AddButtonBinding
import i9.AddTelegramButtonBinding
import i9.AddWhatsappButtonBinding
import i9.CloseButtonBinding
import kotlinx.coroutines.launch
import mu.ViewBindingHelper
import n1.FollowStatusHelper
import od.ZalriNixBinding
import dispatch.PackMenuListener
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
import zc.SyncService

class ZalriNixActivity : AppCompatActivity() {

    /**
     * Equality and hash follow the wrapped function. Two wrappers around the same function
     * therefore count as one observer wherever observers are compared with equals, such as
     * LiveData removal.
     */
    private class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {

        override fun onChanged(value: T) {

            function(value)
        }

        override fun equals(other: Any?): Boolean {

            return (other is FunctionObserver<*>) && (function == other.function)
        }

        override fun hashCode(): Int {

            return function.hashCode()
        }
    }

    companion object {

        const val DEFAULT_FLAGS = 0

        // Shows the loading dialog, or removes it once pending transactions have run

        fun showLoading(activity: ZalriNixActivity, isShow: Boolean, stringResource: Int) {

            if (isShow) {

                // Each show adds another dialog under the tag "loading". One hide call removes
                // only the fragment that findFragmentByTag returns.
                LoadingDialog.LoadingFactory
                    .newInstance(activity.getString(stringResource))
                    .show(activity.supportFragmentManager, "loading")

            } else {

                activity.supportFragmentManager.run {

                    // A show committed just before is not yet added. Flushing first lets
                    // findFragmentByTag see it, instead of leaving the dialog on screen.
                    executePendingTransactions()

                    // With no fragment under the tag, hiding does nothing.
                    findFragmentByTag("loading")?.let {

                        commit { remove(it) }
                    }
                }
            }
        }
    }

    lateinit var adsHelper: AdsHelper

    lateinit var interstitialAd: MaxInterstitialAd

    val viewModel: ZalriNixViewModel by lazy {

        u_2.o(this)
            .c(ViewModelOwnerProducer(this), ZalriNixViewModel::class, null) as ZalriNixViewModel
    }

    /**
     * NONE mode does no locking, so these services must first be read from one thread, normally
     * the main thread.
     */
    val analyticsService: ListenerContract by lazy(LazyThreadSafetyMode.NONE) {

        (ScopeLookup.forComponent(this).instance as z71)
            .c()
            .c(null, ListenerContract::class, null) as ListenerContract
    }

    val billingService: AnalyticsService by lazy(LazyThreadSafetyMode.NONE) {

        (ScopeLookup.forComponent(this).instance as z71)
            .c()
            .c(null, AnalyticsService::class, null) as AnalyticsService
    }

    val syncService: SyncService by lazy(LazyThreadSafetyMode.NONE) {

        (ScopeLookup.forComponent(this).instance as z71)
            .c()
            .c(null, SyncService::class, null) as SyncService
    }

    val binding: ZalriNixBinding by lazy(LazyThreadSafetyMode.NONE) {

        // Inflated with no parent, so the root's layout_ attributes are dropped.
        // setContentView(View) then gives it full-size params.
        val view = layoutInflater.inflate(R.layout.activity_user_pack_detail, null, false)

        // Holds the id being looked up so a missing view can be named in the error

        var missingId = R.id.addButton
        // Views are checked in a fixed order. The first one missing ends the chain and is the one
        // named in the exception below.
        val addButtonView = ViewBindingHelper.findChildViewById(R.id.addButton, view) as View?
        if (addButtonView != null) {
            val addButton = AddButtonBinding.bind(addButtonView)
            missingId = R.id.addTelegramButton
            val addTelegramButtonView = ViewBindingHelper.findChildViewById(R.id.addTelegramButton, view) as View?
            if (addTelegramButtonView != null) {
                val addTelegramButton = AddTelegramButtonBinding.bind(addTelegramButtonView)
                missingId = R.id.addWhatsappButton
                val addWhatsappButtonView = ViewBindingHelper.findChildViewById(R.id.addWhatsappButton, view) as View?
                if (addWhatsappButtonView != null) {
                    val addWhatsappButton = AddWhatsappButtonBinding.bind(addWhatsappButtonView)
                    missingId = R.id.bottomGuideline
                    // bottomGuideline and noStickersTextView must be present but are not kept in
                    // the binding.
                    if (ViewBindingHelper.findChildViewById(R.id.bottomGuideline, view) as Guideline? != null) {
                        missingId = R.id.chatButtonNewLabelImageView
                        val chatButtonNewLabelImageView =
                            ViewBindingHelper.findChildViewById(R.id.chatButtonNewLabelImageView, view) as ImageView?
                        if (chatButtonNewLabelImageView != null) {
                            missingId = R.id.chatsGroup
                            val chatsGroup = ViewBindingHelper.findChildViewById(R.id.chatsGroup, view) as Group?
                            if (chatsGroup != null) {
                                missingId = R.id.closeButton
                                val closeButtonView = ViewBindingHelper.findChildViewById(R.id.closeButton, view) as View?
                                if (closeButtonView != null) {
                                    // A close button that is not a LinearLayout throws
                                    // ClassCastException here, not the missing-view error.
                                    val closeButton = CloseButtonBinding(closeButtonView as LinearLayout)
                                    missingId = R.id.completionComposeView
                                    val completionComposeView =
                                        ViewBindingHelper.findChildViewById(R.id.completionComposeView, view) as ComposeView?
                                    if (completionComposeView != null) {
                                        // The root must be a ConstraintLayout, or this cast
                                        // throws.
                                        val root = view as ConstraintLayout
                                        missingId = R.id.gradientBg
                                        val gradientBg = ViewBindingHelper.findChildViewById(R.id.gradientBg, view) as View?
                                        if (gradientBg != null) {
                                            missingId = R.id.maxStickersTextView
                                            val maxStickersTextView =
                                                ViewBindingHelper.findChildViewById(R.id.maxStickersTextView, view) as TextView?
                                            if (maxStickersTextView != null) {
                                                missingId = R.id.newLabelImageView
                                                val newLabelImageView =
                                                    ViewBindingHelper.findChildViewById(R.id.newLabelImageView, view) as ImageView?
                                                if (newLabelImageView != null) {
                                                    missingId = R.id.noStickersTextView
                                                    if (ViewBindingHelper.findChildViewById(R.id.noStickersTextView, view) as TextView? != null) {
                                                        missingId = R.id.shareButton
                                                        val shareButton =
                                                            ViewBindingHelper.findChildViewById(R.id.shareButton, view) as ImageView?
                                                        if (shareButton != null) {
                                                            missingId = R.id.stickersInfoLayout
                                                            val stickersInfoLayout =
                                                                ViewBindingHelper.findChildViewById(R.id.stickersInfoLayout, view) as LinearLayout?
                                                            if (stickersInfoLayout != null) {
                                                                missingId = R.id.toolbar
                                                                val toolbar =
                                                                    ViewBindingHelper.findChildViewById(R.id.toolbar, view) as MaterialToolbar?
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
        // Reached only when some lookup returned null; missingId then holds that view's id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {

            // Request code 1: a successful result marks the current pack as added to WhatsApp
            // before refreshing.
            1 -> {

                if (resultCode == RESULT_OK) {

                    // With no pack loaded, a successful result changes nothing.
                    viewModel.pack.value?.let {

                        viewModel.setPack(it.copy(isAddedToWhatsapp = true))
                        viewModel.refresh()
                    }
                } else {

                    // Falls back to "unknown error" when no data Intent or no validation_error
                    // extra comes back.
                    val errorMessage = data?.getStringExtra("validation_error") ?: "unknown error"

                    viewModel.errorEvents.post(errorMessage)
                }
            }

            // Request code 2: on success, the review request starts even when no pack is loaded.
            2 -> {

                if (resultCode == RESULT_OK) {

                    IconResolver.viewModelScopeOf(viewModel).launch {

                        viewModel.observeAppReviewRequest()
                    }

                    viewModel.pack.value?.let {

                        // Confirmation is requested only for packs with a Telegram link; refresh
                        // runs either way.
                        it.telegramLink?.let {

                            viewModel.dispatch(PackDetailState.ConfirmRequested)
                        }

                        viewModel.refresh()
                    }
                }
            }

            // Request code 3 ignores the result code.
            3 -> {

                // Runs once, on the first start seen while the app process is in the STARTED state

                this.lifecycle.addObserver(object : DefaultLifecycleObserver {

                    // addObserver replays events up to the current state. When the activity is
                    // already started, onStart runs during that call.
                    override fun onStart(owner: LifecycleOwner) {

                        // When the process is CREATED or RESUMED instead, the observer stays
                        // registered and checks again on the next start.
                        if (ProcessLifecycleOwner.get().lifecycle.currentState != Lifecycle.State.STARTED) {

                            return
                        }

                        // Removed before launching, so a later start cannot launch a second
                        // collection.
                        this@ZalriNixActivity.lifecycle.removeObserver(this)

                        IconResolver.viewModelScopeOf(viewModel).launch {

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

        // First read of the lazy binding. A missing view throws here, before any listener is set.
        setContentView(binding.root)

        binding.toolbar.setOnMenuItemClickListener(PackMenuListener(this))

        binding.addButton.root.setOnClickListener(PackClickListener(this, 2))
        binding.closeButton.root.setOnClickListener(ActionClickListener(this, 2))
        binding.addWhatsappButton.root.setOnClickListener(DialogActionClickListener(this, 4))
        binding.addTelegramButton.root.setOnClickListener(DialogClickListener(this, 3))

        binding.toolbar.setNavigationOnClickListener(HeaderClickListener(this, 2))

        binding.shareButton.setOnClickListener(MultiActionClickListener(this, 4))

        fun ObserveViewModelFlowJob() {

            // Inside launch, this is the coroutine's scope, not the activity.
            FollowStatusHelper.lifecycleScopeOf(this).launch { viewModel.collectCaseOption(this) }
        }

        fun ObserveViewModelLambda() {

            FollowStatusHelper.lifecycleScopeOf(this).launch {

                viewModel.observeSharedFlow()
            }
        }

        ObserveViewModelFlowJob()
        ObserveViewModelLambda()

        // With the activity as owner, these observers receive values only while it is at least
        // started. They are removed when it is destroyed.
        viewModel.processingMessage.observe(this, ProcessingMessageObserver(this))
        viewModel.processingOverlay.observe(this, ProcessingOverlayObserver(this))

        viewModel.prepareForShare.observe(this, PrepareForShareObserver(this))

        // Wrapped in FunctionObserver so equality follows the lambda rather than the wrapper
        // instance.
        viewModel.showAddingDialog.observe(this, FunctionObserver(ShowAddingDialogLambda(this)))
        viewModel.showAddedNotice.observe(this, FunctionObserver(ShowAddedNoticeLambda(this)))

        viewModel.activityEvent.observe(this, ActivityEventObserver(this))

        viewModel.showBotLink.observe(this, FunctionObserver(ShowBotLinkLambda(this)))

        binding.completionComposeView.setViewCompositionStrategy(ViewCompositionStrategy.a_2.a)
    }

    /**
     * Shows a long error toast when no activity can handle the intent. Other exceptions from
     * startActivity still propagate.
     */
    fun startActivitySafely(intent: Intent) {

        try {

            startActivity(intent)

        } catch (e: ActivityNotFoundException) {

            Toast.makeText(this, R.string.error_general, Toast.LENGTH_LONG).show()
        }
    }
}
