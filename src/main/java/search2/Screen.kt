/*
 * Hosts the search UI in a fragment whose view is a ComposeView rendering SearchScreen. Pack and
 * user clicks become activity launches, using intents built by an AppStartup instance from Koin.
 * Both back presses and the dismiss callback pop the parent back stack.
 */
package search2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.get
import kotlin.LazyThreadSafetyMode
import startup.AppStartup
import analytics.AnalyticsService
import app.ui.button.ThemedContent

class Screen : Fragment() {

    /**
     * Both properties resolve the same AppStartup type from Koin on first use.
     * LazyThreadSafetyMode.NONE does no locking, so they are read only from the UI thread here,
     * inside click lambdas.
     */
    private val userApi: AppStartup by lazy(LazyThreadSafetyMode.NONE) {
        get<AppStartup>()
    }
    private val profileIntents: AppStartup by lazy(LazyThreadSafetyMode.NONE) {
        get<AppStartup>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registered against viewLifecycleOwner, so the callback is removed when this view is
        // destroyed. While active, it replaces default back handling with a back stack pop.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            parentFragmentManager.popBackStack()
        }
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed rather than
            // on window detach, so it follows view recreation of the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The pack click forwards its Int as the intent's index argument. The user click
                // passes no cover photo, and the avatar may be null.
                SearchScreen(
                    onPackClick = { packId, name, packLicense ->
                        startActivity(
                            profileIntents.createIntent(
                                context = requireContext(),
                                packId = packId,
                                packName = name,
                                index = packLicense
                            )
                        )
                    },
                    onUserClick = { userId, username, avatarUrl ->
                        startActivity(
                            userApi.createUserProfileIntent(
                                context = requireContext(),
                                username = username,
                                userId = userId,
                                profilePhoto = avatarUrl,
                                coverPhoto = null
                            )
                        )
                    },
                    onDismiss = {
                        parentFragmentManager.popBackStack()
                    }
                )
            }
        }
    }

    companion object {
        @Composable
        fun SearchScreen(
            onPackClick: (String, String, Int) -> Unit,
            onUserClick: (String, String, String?) -> Unit,
            onDismiss: () -> Unit
        ) {
            ThemedContent {
                // SearchSurface is built from the callbacks and the result is invoked at once
                // inside ThemedContent.
                SearchSurface(
                    onPackClick = onPackClick,
                    onUserClick = onUserClick,
                    onDismiss = onDismiss
                )()
            }
        }
    }
}
