package app.dorrotia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.avatar.ActionRowWithSettings
import app.avatar.ProfileStats
import app.dorrotia.stickers.R

/*
 * The parts of the own-profile page ("My stickers") that StickyHeaderContent, HorizontalPagerContent,
 * StickerPackContent, ActionBarContent, ScreenContentLambda and PackItemContent call.
 */

/** The signed-up user's header: name, bio, the stats and the profile links. */
@Composable
fun PackInfo(
    user: UserState.SignedUpUser,
    onAddClick: () -> Unit,
    onRemoveClick: () -> Unit,
    onShareClick: () -> Unit,
    onLikeClick: () -> Unit,
    onReportClick: () -> Unit,
    onBlockClick: () -> Unit,
    onMoreClick: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().background(Color.White).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(user.username.orEmpty(), Modifier.weight(1f))
            ActionRowWithSettings(onShareClick, onLikeClick, onMoreClick)
        }
        if (user.bio.isNotEmpty()) Text(user.bio, color = Color(0xFF1F1F1F))
        ProfileStats(Modifier.fillMaxWidth().padding(top = 8.dp), user.followers, user.following, user.packs, onAddClick, onRemoveClick)
        user.instaUsername?.let { TextButton(onClick = onReportClick) { Text("@$it") } }
        user.webLink?.let { TextButton(onClick = onBlockClick) { Text(it) } }
    }
}

/** A guest's header: create a pack, or sign in to have a profile. */
@Composable
fun SignInPromptWithSpacer(modifier: Modifier, onCreateClick: () -> Unit, onSignInClick: () -> Unit) {
    Column(modifier.fillMaxWidth().padding(16.dp)) {
        Text(stringResource(R.string.menu_my_stickers))
        EditProfileButtons(Modifier.padding(top = 8.dp), onCreateClick, onSignInClick, R.string.modal_sign_in_title)
    }
}

/** A signed-up user's buttons: create a pack and edit the profile (ScreenContentLambda's two). */
@Composable
fun CreateAndSignInButtons(modifier: Modifier, onCreateClick: () -> Unit, onEditClick: () -> Unit) {
    ScreenContentLambda(modifier.fillMaxWidth().padding(horizontal = 16.dp), onCreateClick, onEditClick)
}

/** Two buttons in a row: create a pack, and the second action (edit profile unless named). */
@Composable
fun EditProfileButtons(modifier: Modifier, onFirst: () -> Unit, onSecond: () -> Unit, secondLabel: Int = R.string.screen_edit_profile_title) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(onClick = onFirst) { Text(stringResource(R.string.screen_create_pack_title)) }
        OutlinedButton(onClick = onSecond) { Text(stringResource(secondLabel)) }
    }
}

/** The page tabs: own packs (0) and liked packs (1). */
@Composable
fun EditProfileButtons(modifier: Modifier, selected: Int, onSelect: (Int) -> Unit) {
    TabRow(selectedTabIndex = selected, modifier = modifier, backgroundColor = Color.White) {
        listOf(R.string.screen_user_label_sticker_packs, R.string.menu_like).forEachIndexed { page, label ->
            Tab(selected = selected == page, onClick = { onSelect(page) }, text = { Text(stringResource(label)) })
        }
    }
}

/** Page 0: the local packs, newest first; a tap opens the pack by its local id. */
@Composable
fun MyPacksTabs(state: UserScreenState, onPageChange: (Long) -> Unit, isLoading: Boolean) {
    if (isLoading && state.stickerPacks.isEmpty()) {
        Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) { CircularProgressIndicator() }
        return
    }
    LazyColumn(Modifier.fillMaxSize()) {
        items(state.stickerPacks, key = { it.id }) { pack ->
            PackItemContent(
                packId = pack.id,
                title = pack.name,
                count = pack.viewCount ?: 0,
                total = pack.addCount ?: 0,
                minCount = pack.likeCount,
                maxCount = null,
                limit = pack.size,
                tags = pack.tags,
                enabled = pack.isPublic,
                status = pack.status,
                selected = false,
                onClick = onPageChange,
            )
        }
    }
}

/** One own pack: its name, sticker count, counters when public, tags and moderation status. */
@Composable
fun UserPackItem(
    packId: Long,
    title: String,
    viewCount: Int,
    addCount: Int,
    likesCount: Int?,
    recommendationScore: Int?,
    totalStickers: Int?,
    tags: List<String>,
    isVisible: Boolean,
    status: PackStatus?,
    isSelected: Boolean,
    onItemClick: (Long) -> Unit,
) {
    Column(
        Modifier.fillMaxWidth().background(if (isSelected) Color(0xFFE0E8FF) else Color.White)
            .clickable { onItemClick(packId) }.padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Row {
            Text(title, Modifier.weight(1f))
            totalStickers?.let { Text(it.toString()) }
        }
        if (isVisible) Text("$viewCount · $addCount · ${likesCount ?: 0}", color = Color(0xFF5B5B5B))
        if (tags.isNotEmpty()) Text(tags.joinToString(" ") { "#$it" }, color = Color(0xFF3A6FD8))
        status?.let { Text(it.name, color = if (it == PackStatus.APPROVED) Color(0xFF2E7D32) else Color(0xFFC62828)) }
    }
}

/** Page 1 when no signed-up user is loaded: a prompt and the retry (sign-in) action. */
@Composable
fun NotLoadedProfile(modifier: Modifier, state: UserScreenState, onRetry: () -> Unit) {
    Column(modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
        if (state.refreshing) CircularProgressIndicator()
        Text(stringResource(R.string.modal_sign_up_message_like_pack))
        Button(onClick = onRetry) { Text(stringResource(R.string.modal_sign_in_title)) }
    }
}
