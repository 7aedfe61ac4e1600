package app.dorrotia.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.dorrotia.stickers.R
import org.koin.android.ext.android.inject
import startup.AppStartup

/**
 * The "My stickers" page of the main pager, which is the own profile (J18, J21): the signed-up
 * user's header, a button to create a pack and the local packs from MyUserViewModel. Its actions
 * (OpenStickerDetailAction, OpenCreatePackScreen, ShowStatsFragmentAction, ...) open the screens
 * through the navigator below.
 */
class StickerScreenFragment : Fragment() {

    private val navigator: Lazy<AppStartup> = inject()

    internal val viewModel: MyUserViewModel by viewModels()

    fun getViewModel(): Lazy<AppStartup> = navigator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            id = R.id.action_my_stickers
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state by viewModel.state.collectAsState()
                MyStickersPage(
                    state = state,
                    onCreatePack = OpenCreatePackScreen(this@StickerScreenFragment),
                    onEditProfile = ShowStatsFragmentAction(this@StickerScreenFragment),
                    onPackClick = OpenStickerDetailAction(this@StickerScreenFragment),
                )
            }
        }
}
