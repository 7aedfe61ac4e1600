package app.dorrotia.stickers.app.ui.screen.deep_link_sticker_pack

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.internal.ads.u_2
import com.google.android.gms.internal.ads.z71
import di.ComponentContainers
import kotlinx.coroutines.launch
import deeplink.DeepLinkEventObserver
import deeplink.DeepLinkStickerPackViewModel
import packlink.LoginAndProcessLinkSuspend
import scopes.ViewModelScopes
import startup.AppStartup

class DeepLinkStickerPackActivity : AppCompatActivity() {

    /**
     * Lazy without locking, so the first read has to happen on a single thread, as activity
     * callbacks do.
     */
    private val appStartup : AppStartup by lazy(LazyThreadSafetyMode.NONE) {
        (ComponentContainers.of(this).container as z71).c().get(null, AppStartup::class, null)
    }

    /**
     * The supplier's parameters are read once, when the view model is first created. Observing
     * events in onCreate forces that creation.
     */
    private val viewModel : DeepLinkStickerPackViewModel by lazy {
        u_2.o(this).get(
            IntentDataSupplier(this),
            DeepLinkStickerPackViewModel::class,
            null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.events.observe(this, DeepLinkEventObserver(this))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (intent == null) {
            return
        }

        // An existing activity receives the new link here. The view model keeps its first
        // parameters, and each link gets its own job in its scope. A missing data URI is passed on
        // as the text "null".
        val packViewModel = viewModel
        val link = intent.data.toString()
        ViewModelScopes.of(packViewModel)
            .launch(block = LoginAndProcessLinkSuspend(packViewModel, link, null))

    }
}
