package app.dorrotia.stickers.app.ui.screen.deep_link_user_profile

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.internal.ads.u_2
import com.google.android.gms.internal.ads.z71
import di.ComponentContainers
import kotlinx.coroutines.launch
import profile.AnalyticsServiceProfile
import app.deeplink.userprofile.DeepLinkUserProfileViewModel
import profilelink.LoginAndProcessLinkSuspend
import app.deeplink.userprofile.NavigateToProfileAction
import scopes.ViewModelScopes

class DeepLinkUserProfileActivity : AppCompatActivity() {

    private val profileAnalyticsService: AnalyticsServiceProfile by lazy(LazyThreadSafetyMode.NONE) {
        (ComponentContainers.of(this).container as z71).c().get(null, AnalyticsServiceProfile::class, null)
    }


    /**
     * The supplier is read only when the view model is first created. onCreate does that by
     * observing uiEvents, so the launching intent supplies its parameters.
     */
    private val viewModel : DeepLinkUserProfileViewModel by lazy {

        val intentDataSupplier = IntentDataSupplier(
            this@DeepLinkUserProfileActivity
        )

        u_2.o(this).get(
            intentDataSupplier,
            DeepLinkUserProfileViewModel::class,
            null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.uiEvents.observe(this, NavigateToProfileAction(this))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (intent == null) {
            return
        }

        // A later link reuses the view model created for the first intent and is handled in a new
        // job in its scope. A missing data URI becomes the text "null".
        val profileViewModel = viewModel
        val link = intent.data.toString()
        ViewModelScopes.of(profileViewModel)
            .launch(block = LoginAndProcessLinkSuspend(profileViewModel, link, null))

    }
}
