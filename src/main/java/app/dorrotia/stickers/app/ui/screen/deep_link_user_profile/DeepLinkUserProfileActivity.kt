/*
 * Opens a user-profile deep link. The activity-scoped view model gets the launching intent's link,
 * push flag and event type, and its uiEvents are handled by NavigateToProfileAction. Links that
 * arrive later at the running activity go straight to loginAndProcessLink.
 */
package app.dorrotia.stickers.app.ui.screen.deep_link_user_profile

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope
import startup.AppStartup
import profile.AnalyticsServiceProfile
import app.deeplink.userprofile.DeepLinkUserProfileViewModel
import app.deeplink.userprofile.NavigateToProfileAction

class DeepLinkUserProfileActivity : AppCompatActivity(), AndroidScopeComponent {

    // The activity scope that holds the view model (scope<DeepLinkUserProfileActivity> in app/di2).
    override val scope: Scope by activityScope()

    // Builds the profile intent.
    val navigator: Lazy<AppStartup> = lazy(LazyThreadSafetyMode.NONE) {
        // Exposed as the Lazy itself, so callers read navigator.value. NONE skips locking, so the
        // first access must come from one thread.
        getKoin().get(AppStartup::class, null, null)
    }

    /**
     * Resolved lazily from the global container rather than from the activity scope.
     */
    private val profileAnalyticsService: AnalyticsServiceProfile by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(AnalyticsServiceProfile::class, null, null)
    }


    /**
     * This lazy is synchronized, and the supplier runs only on its first read. Later intents
     * therefore never change the parameters the view model was built with.
     */
    private val viewModel : DeepLinkUserProfileViewModel by lazy {

        val intentDataSupplier = IntentDataSupplier(
            this@DeepLinkUserProfileActivity
        )

        scope.get(
            DeepLinkUserProfileViewModel::class,
            null,
            intentDataSupplier
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observed with this activity as owner, so navigation actions fire only while it is at
        // least started.
        viewModel.uiEvents.observe(this, NavigateToProfileAction(this))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (intent == null) {
            return
        }

        val profileViewModel = viewModel
        // An intent without data gives the text "null", and that text is still processed.
        val link = intent.data.toString()
        profileViewModel.viewModelScope
            .launch { profileViewModel.loginAndProcessLink(link) }

    }

    companion object {
        /**
         * A compile-time constant, reachable as DeepLinkUserProfileActivity.requestCode.
         */
        const val requestCode = 1
    }
}
