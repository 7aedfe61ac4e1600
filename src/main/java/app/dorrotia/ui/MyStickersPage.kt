package app.dorrotia.ui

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dorrotia.stickers.R

/** The own-profile page: the user header, "create pack" and the local packs, newest first. */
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
