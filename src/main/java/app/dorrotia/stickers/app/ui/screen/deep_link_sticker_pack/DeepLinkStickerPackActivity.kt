/*
 * Opens a sticker-pack deep link. The activity-scoped view model is built from the launching
 * intent's link, push flag and event type, and its events LiveData is handed to
 * DeepLinkEventObserver. A link that reaches the running activity later is passed straight to
 * loginAndProcessLink on that same view model.
 */
package app.dorrotia.stickers.app.ui.screen.deep_link_sticker_pack

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope
import deeplink.DeepLinkEventObserver
import deeplink.DeepLinkStickerPackViewModel
import startup.AppStartup

class DeepLinkStickerPackActivity : AppCompatActivity(), AndroidScopeComponent {

    // The activity scope that holds the view model (scope<DeepLinkStickerPackActivity> in app/di2).
    override val scope: Scope by activityScope()

    /**
     * Resolved from the global Koin container, not the activity scope, on first access. NONE skips
     * locking, so the first read must come from one thread only.
     */
    val appStartup : AppStartup by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(AppStartup::class, null, null)
    }

    /**
     * The supplier runs only when this lazy is first read, so the view model keeps the parameters
     * of the intent that created the activity.
     */
    private val viewModel : DeepLinkStickerPackViewModel by lazy {
        scope.get(
            DeepLinkStickerPackViewModel::class,
            null,
            IntentDataSupplier(this)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bound to this activity's lifecycle: events arrive only while it is started, and the
        // observer is removed on destroy.
        viewModel.events.observe(this, DeepLinkEventObserver(this))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (intent == null) {
            return
        }

        val packViewModel = viewModel
        // data is nullable, so an intent without a link yields the text "null" here, and that text
        // is still passed on.
        val link = intent.data.toString()
        // Launched in viewModelScope, so the work outlives this callback and is cancelled only
        // when the view model is cleared.
        packViewModel.viewModelScope
            .launch { packViewModel.loginAndProcessLink(link) }

    }
}
