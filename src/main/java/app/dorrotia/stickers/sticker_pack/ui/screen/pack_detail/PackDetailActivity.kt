/*
 * Runs the sticker pack detail screen. Toolbar menu items and buttons forward clicks to
 * PackDetailViewModel, and the activity turns the view model's LiveData and Flow outputs into
 * toasts, URL launches, dialogs, toolbar text and view visibility. Services come lazily from Koin
 * inside a scope tied to this activity. The view model is built on first use with an
 * InputSourceProvider wrapping the activity. Screens launched to add a pack report back through
 * onActivityResult, where request code 1 or 2 decides how the pack data and ads flag are reloaded.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail

import ads.AdHelper
import com.google.android.gms.ads.interstitial.InterstitialAd
import analytics.AnalyticsService
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.cropping.ActionClickListener
import app.cropping.DispatchClickListener
import app.cropping.SwitchClickListener
import app.dorrotia.stickers.R
import app.flow.contract.ListenerContract
import app.packdetail.ErrorFragmentFactory
import app.packdetail.UserProfileIntentFactory
import com.applovin.mediation.ads.MaxInterstitialAd
import app.config3.RemoteConfig
import databinding.ActivityPackDetailBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.auth.AppRepository
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope

class PackDetailActivity : AppCompatActivity(), AndroidScopeComponent {

    /**
     * AndroidScopeComponent requires this scope, and activityScope closes it when the activity is
     * destroyed.
     */
    override val scope: Scope by activityScope()

    /**
     * LazyThreadSafetyMode.NONE skips locking, so these must be first read from one thread only,
     * the main thread here.
     */
    private val adsManager: AdHelper by inject(mode = LazyThreadSafetyMode.NONE)
    private val analyticsService: AnalyticsService by inject(mode = LazyThreadSafetyMode.NONE)
    private val userRepository: AppRepository by inject(mode = LazyThreadSafetyMode.NONE)
    private val configService: RemoteConfig by inject(mode = LazyThreadSafetyMode.NONE)
    /**
     * These stay as Lazy objects rather than delegates, so a holder of the activity resolves a
     * dependency only when it reads value.
     */
    val firstServiceLazy: Lazy<ListenerContract> = inject(mode = LazyThreadSafetyMode.NONE)
    val thirdServiceLazy: Lazy<UserProfileIntentFactory> = inject(mode = LazyThreadSafetyMode.NONE)
    val fourthServiceLazy: Lazy<ErrorFragmentFactory> = inject(mode = LazyThreadSafetyMode.NONE)
    /**
     * The binding is inflated on first access, which is the setContentView call in onCreate, so
     * every later view lookup goes through the same inflated tree.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityPackDetailBinding.inflate(layoutInflater) }
    /**
     * This lazy uses the default synchronized mode. The view model is created, with
     * InputSourceProvider(this) as its parameters, the first time anything reads it.
     */
    val viewModel: PackDetailViewModel by lazy { getViewModel<PackDetailViewModel>(parameters = InputSourceProvider(this)) }
    var interstitialAd: MaxInterstitialAd? = null
    var adLoader: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Returning true marks the item as consumed. Ids not listed return false, so the toolbar
        // treats them as unhandled.
        binding.toolbar.setOnMenuItemClickListener {
            return@setOnMenuItemClickListener when (it.itemId) {
                R.id.share_button -> {
                    viewModel.shareButtonClick()
                    true
                }
                R.id.action_remove_pack -> {
                    // This runs in viewModelScope, not lifecycleScope, so the removal is tied to
                    // the view model and survives configuration changes.
                    viewModel.viewModelScope.launch { app.packdetail.RemovePackCoroutine(viewModel).run() }
                    true
                }
                R.id.action_like -> {
                    // With no pack loaded the like is skipped, but the click is still handled.
                    viewModel.currentPack.value?.let { pack -> viewModel.viewModelScope.launch { likePackCoroutine(viewModel, pack) } }
                    true
                }
                R.id.remove_ads_button -> {
                    viewModel.showRemoveAdsHint()
                    true
                }
                else -> false
            }
        }

        binding.addButton.root.setOnClickListener {
            viewModel.addButtonClick()
        }
        binding.closeButton.root.setOnClickListener(SwitchClickListener(this, 1))
        binding.addWhatsappButton.root.setOnClickListener(ActionClickListener(this, 1))
        binding.addTelegramButton.root.setOnClickListener(DispatchClickListener(this, 1))
        binding.toolbar.setNavigationOnClickListener {
            viewModel.buttonCrossClick()
        }
        binding.shareButton.setOnClickListener {
            viewModel.shareButtonClick()
        }

        // With the activity as owner, events arrive only while it is started, and the observer is
        // dropped on destroy. For example, an OpenUrlEvent whose URL no installed app can open
        // goes through startActivitySafely and shows a toast instead of crashing. Events not
        // matched here fall to Unit and are ignored.
        viewModel.stickerEvent.observe(this) { event ->
            when (event) {
                is PackDetailEvent.OpenUrlEvent ->
                    startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse(event.url)))
                is PackDetailEvent.ErrorEvent ->
                    Toast.makeText(this, event.message, Toast.LENGTH_LONG).show()
                PackDetailEvent.CloseEvent -> finish()
                is app.packdetail.Sticker2 -> app.packdetail.ShowPackDialogLambda(this)(event)
                else -> Unit
            }
        }
        viewModel.actionEvent.observe(this, PackDetailEventHandler(this)::invoke)

        // The pack's header, menu and sticker grid (listComposeView) follow the view model's state.
        lifecycleScope.launch { app.packdetail.ObserveViewModelFlowJob(this@PackDetailActivity).run() }

        // lifecycleScope keeps this collection running from launch until the activity is
        // destroyed, including while it is stopped.
        lifecycleScope.launch {
            viewModel.chatsButtonVisible.collect { isVisible ->
                binding.chatsGroup.isVisible = isVisible
            }
        }

        viewModel.eventChannel.observe(this, app.packdetail.ProgressStateHandler(this)::invoke)
        viewModel.messageEvent.observe(this) { message ->
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
        // Any value emitted here closes the screen, the same as a CloseEvent on stickerEvent.
        viewModel.dismissEvent.observe(this) {
            finish()
        }
        viewModel.reviewEvent.observe(this, app.packdetail.ConsentCheckLambda(this)::invoke)
        // Each pack emitted rewrites the toolbar title and the sticker count subtitle.
        viewModel.packLiveData.observe(this) { pack ->
            setToolbarInfo(pack.name, pack.count)
        }

        // The composition is disposed when the view tree's lifecycle owner is destroyed, not when
        // the view is detached.
        binding.listComposeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
    }

    /**
     * Only ActivityNotFoundException is caught. Any other exception from startActivity propagates.
     */
    fun startActivitySafely(intent: Intent) {
        try {
            startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            Toast.makeText(this, R.string.error_general, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The count is passed as a string format argument, so 12 fills the placeholder with "12".
     */
    fun setToolbarInfo(title: String, stickersCount: Int) {
        binding.toolbar.title = title
        binding.toolbar.subtitle = getString(
            R.string.screen_pack_details_label_n_stickers,
            stickersCount.toString()
        )
    }

    companion object {
        /**
         * These request codes are matched in onActivityResult to pick the reload path.
         */
        private const val ADD_PACK = 1
        private const val ADD_TELEGRAM_PACK = 2
    }

    /**
     * For ADD_PACK, RESULT_OK records the add and reloads only when a pack is loaded, and any
     * other result is logged as a validation error. ADD_TELEGRAM_PACK ignores resultCode and data
     * and defers the reload to a later onStart.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            ADD_PACK -> {
                if (resultCode == Activity.RESULT_OK) {
                    val pack = viewModel.currentPack.value
                    if (pack != null) {
                        viewModel.addStickerPackToMessenger(pack)
                        viewModel.getPackData()
                        viewModel.refreshAdsFlag()
                    }
                } else {
                    // A null data intent or a missing extra both log "unknown error".
                    val error = data?.getStringExtra("validation_error") ?: "unknown error"
                    viewModel.analyticsService.logValidationError(error)
                }
            }
            ADD_TELEGRAM_PACK -> {
                // LifecycleRegistry brings a newly added observer up to the current state, so
                // onStart can run at once if the activity is already started.
                lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onStart(owner: LifecycleOwner) {
                        // Reload only once the whole app process is back in the foreground
                        if (ProcessLifecycleOwner.get().lifecycle.currentState != Lifecycle.State.STARTED) {
                            return
                        }
                        // The observer removes itself before reloading, so the reload happens
                        // once. Only an exact STARTED process state gets here; otherwise the
                        // observer stays registered and checks again on a later onStart.
                        lifecycle.removeObserver(this)
                        viewModel.getPackData()
                        viewModel.refreshAdsFlag()
                    }
                })
            }
        }
    }
}
