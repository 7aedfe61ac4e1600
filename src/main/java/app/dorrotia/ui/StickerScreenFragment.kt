/*
 * Hosts the own-profile page in a fragment. A ComposeView renders ProfilePage from
 * MyUserViewModel's state, and once the view exists, the view model's event flow is collected into
 * ProfileEventCollector, whose handlers open the matching screens. ProfilePage lays out one
 * LazyColumn: the user header (signed-up users only), a sticky header with buttons and tabs, then
 * a single pager item. Every tap becomes a Destination sent through sendEvent. Measured heights
 * are shared as mutable state between the list, the sticky header and the pager.
 */
package app.dorrotia.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.config3.AppConfig
import app.config3.profileLink
import app.dorrotia.stickers.R
import app.dorrotia.stickers.auth.ui.screen.root.RootActivity
import org.koin.android.ext.android.inject
import startup.AppStartup

/**
 * The "My stickers" page of the main pager, which is the own profile: the signed-up
 * user's header (ActionBarContent), the sticky buttons and tabs (StickyHeaderContent) and the pages
 * of own and liked packs (HorizontalPagerItem) from MyUserViewModel. Taps become Destinations, which
 * ProfileEventCollector turns into the screens below.
 */
class StickerScreenFragment : Fragment() {

    private val navigator: Lazy<AppStartup> = inject()
    private val config: AppConfig by inject()

    /**
     * Scoped to this fragment, so the composition and the event collector below share one instance
     * across configuration changes.
     */
    internal val viewModel: MyUserViewModel by viewModels()

    /**
     * Returns the Lazy itself, so the AppStartup is only resolved when a caller reads its value.
     */
    fun getViewModel(): Lazy<AppStartup> = navigator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            id = R.id.action_my_stickers
            // Keeps the composition alive until the fragment's view lifecycle is destroyed, rather
            // than disposing it when the view leaves the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state by viewModel.state.collectAsState()
                // profileLink reads config each time it is called, and showSignUp serves as the
                // sign-in hook for both the sticky header and the pager.
                ProfilePage(state, viewModel, { config.profileLink(it) }, ShowStatsFragmentAction(this@StickerScreenFragment), ::showSignUp)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The scope belongs to the view lifecycle, so collection stops when the view is destroyed;
        // launchWhenStarted also pauses it while the view is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Each event goes to ProfileEventCollector, which picks one of these handlers;
            // onLogout, onHelp and onBack get empty lambdas here.
            viewModel.eventFlow.collect(
                ProfileEventCollector(
                    onLogout = {},
                    // The settings action opens the settings screen over the main screen, with Back to return.
                    onSettings = {
                        requireActivity().supportFragmentManager.beginTransaction()
                            .add(R.id.fragment_container, app.dorrotia.settings.SettingsFragment()).addToBackStack(null).commit()
                    },
                    onIdSelected = OpenStickerDetailAction(this@StickerScreenFragment),
                    context = requireContext(),
                    onEmpty = OpenCreatePackScreen(this@StickerScreenFragment),
                    onHelp = {},
                    onUserClick = OpenUserFragment(this@StickerScreenFragment),
                    onUserProfileClick = OpenUserDetailFragment(this@StickerScreenFragment),
                    onItemClick = OpenByIdentifierAction(this@StickerScreenFragment),
                    onBack = {},
                )
            )
        }
    }

    /** The full sign-up screen, as a guest's header offers it. */
    private fun showSignUp() {
        startActivity(Intent(requireContext(), RootActivity::class.java))
    }
}

/**
 * Needed for stickyHeader and rememberPagerState.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ProfilePage(
    state: UserScreenState,
    viewModel: MyUserViewModel,
    profileLink: (String) -> String,
    onEditProfile: () -> Unit,
    onSignIn: () -> Unit,
) {
    val density = LocalDensity.current
    // Heights are in pixels and start at 0 until measured. screenHeight is set by onSizeChanged
    // below, and bottomBarHeight is only passed on, never written in this function.
    val screenHeight = remember { mutableStateOf(0) }
    val headerHeight = remember { mutableStateOf(0) }
    val tabsHeight = remember { mutableStateOf(0) }
    val bottomBarHeight = remember { mutableStateOf(0) }
    // Two pages: own packs (0) and liked packs (1).
    val pagerState = rememberPagerState { 2 }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // The spacer above the tabs shrinks away once the user header has scrolled off.
    val fraction = remember { derivedStateOf { if (listState.firstVisibleItemIndex > 0) 1f else 0f } }
    // Hands HorizontalPagerItem a State object that stays the same across recompositions but
    // always holds the latest refreshing flag.
    val refreshing = rememberUpdatedState(state.refreshing)
    // Restarts on every page change, so page data reloads each time page 1 becomes current. For
    // example, 0→1 loads, 1→0 does nothing, and 0→1 loads again.
    LaunchedEffect(pagerState.currentPage) { if (pagerState.currentPage == 1) viewModel.loadPageData() }
    val send = viewModel::sendEvent
    LazyColumn(Modifier.fillMaxSize().onSizeChanged { screenHeight.value = it.height }, state = listState) {
        (state.user as? UserState.SignedUpUser)?.let { user ->
            item {
                // With IDLE there is no header item, so the sticky header becomes item 0.
                ActionBarContent(
                    pack = user,
                    onAddClick = { send(Destination.UserDestination(user.userId)) },
                    onRemoveClick = { send(Destination.UserProfileDestination(user.userId)) },
                    onShareClick = { send(Destination.UserLinkDestination(user.userId, profileLink(user.userId))) },
                    onLikeClick = { send(Destination.LinkDestination(profileLink(user.userId))) },
                    onReportClick = { send(Destination.WebLinkDestination("https://www.instagram.com/${user.instaUsername}/")) },
                    onBlockClick = { user.webLink?.let { send(Destination.WebLinkDestination(it)) } },
                    onMoreClick = { send(Destination.SettingsDestination) },
                )
            }
        }
        // For a signed-up user the header is index 0, the sticky header 1 and the pager 2. Once
        // the header scrolls off, firstVisibleItemIndex becomes 1 and fraction goes from 0f to 1f.
        stickyHeader(
            content = StickyHeaderContent(
                state, headerHeight,
                onHeaderClick = { send(Destination.EmptyDestination) },
                onHeaderLongClick = onSignIn,
                onItemClick = onEditProfile,
                tabsHeight, pagerState, fraction,
                onScroll = {},
                scope,
            )
        )
        // A chosen pack becomes either an IdDestination or an ItemDestination carrying its
        // identifier, name and size; retry goes to the sign-in hook.
        item(
            content = HorizontalPagerItem(
                density, pagerState, screenHeight, headerHeight, tabsHeight, bottomBarHeight, state,
                onPageChange = { send(Destination.IdDestination(it)) },
                onItemClick = { send(Destination.ItemDestination(it.identifier, it.name, it.size)) },
                onRetry = onSignIn,
                isLoading = refreshing,
            )
        )
    }
}
