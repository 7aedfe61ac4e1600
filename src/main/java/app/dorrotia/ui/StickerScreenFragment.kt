package app.dorrotia.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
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

@Composable
internal fun MyStickersPage(
    state: UserScreenState,
    onCreatePack: () -> Unit,
    onEditProfile: () -> Unit,
    onPackClick: (Long) -> Unit,
) {
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        val user = state.user
        if (user is UserState.SignedUpUser) {
            Text(user.username.orEmpty(), Modifier.clickable(onClick = onEditProfile))
            Text("${user.packs} · ${user.followers} · ${user.following}")
        } else {
            Text(stringResource(R.string.menu_my_stickers))
        }
        Button(onClick = onCreatePack, modifier = Modifier.padding(vertical = 8.dp)) {
            Text(stringResource(R.string.screen_create_pack_title))
        }
        LazyColumn(Modifier.fillMaxWidth()) {
            items(state.stickerPacks, key = { it.id }) { pack ->
                Row(Modifier.fillMaxWidth().clickable { onPackClick(pack.id) }.padding(vertical = 12.dp)) {
                    Text(pack.name, Modifier.weight(1f))
                    Text(pack.size.toString())
                }
            }
        }
    }
}
