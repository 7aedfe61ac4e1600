/*
 * Activity that loads the latest sticker packs through a LatestPacksViewModel taken from its own
 * activity scope, and asks for a refresh whenever a new intent arrives. The view model is built
 * lazily, and its deep-link and event-type parameters come from the intent that is current on
 * first access.
 */
package app.dorrotia.stickers.app.ui.screen.deep_link_latest_packs

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import latestpacks.LatestPacksViewModel
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope
import org.koin.core.parameter.parametersOf

/**
 * Глубинная ссылка на последние стикерпаки
 */
class DeepLinkLatestStickerPacksActivity : AppCompatActivity(), AndroidScopeComponent {
    // The activity scope that holds the view model (scope<DeepLinkLatestStickerPacksActivity> in app/di2).
    override val scope: Scope by activityScope()


    private val viewModel: LatestPacksViewModel by lazy {
        scope.get<LatestPacksViewModel> {
            // Признак открытия по ссылке или из пуша и тип события
            parametersOf(
                intent.hasExtra("deep_link") || intent.getBooleanExtra("fromPush", false),
                intent.getStringExtra("eventType") ?: intent.getStringExtra("event_type"),
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in the activity's lifecycle scope, so the load is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            viewModel.loadLatestPacks(this@DeepLinkLatestStickerPacksActivity)
        }
    }

    /**
     * The view model was already built from the first intent's parameters, so this intent's extras
     * do not reach it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent ?: return
        // Runs in the view model's scope, not the activity's lifecycle scope.
        viewModel.viewModelScope.launch {
            viewModel.refreshLatestPacks()
        }
    }
}
