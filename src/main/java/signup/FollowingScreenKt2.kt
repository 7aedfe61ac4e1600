/*
 * Draws the list of followed users and connects its clicks to FollowingViewModel. FollowingScreen
 * collects vm.state and passes it to the stateless FollowingList. Back and profile clicks go
 * through vm.sendEvent, so nothing navigates until the LaunchedEffect collects vm.eventFlow into a
 * FollowingEventCollector. Follow and unfollow taps run click actions in the view model's scope.
 * FollowingList asks for the next page as the user nears the end of the list, and UserItem draws
 * one row with its follow button.
 */
package signup

import analytics.FollowSource

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.CircleShape
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.dorrotia.stickers.R
import app.ui.button.accentChipButton
import app.ui.button.chipButton
import app.ui.button.TextStyles
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import kotlinx.coroutines.launch

@Composable
fun FollowingScreen(
    onClose: () -> Unit,
    openUserProfile: (String) -> Unit,
    onAuth: () -> Unit,
    vm: FollowingViewModel = viewModel(),
) {
    val state by vm.state.collectAsStateWithLifecycle()

    FollowingList(
        state = state,
        onBack = { vm.sendEvent(FollowingEvent.NavigateBackEvent) },
        onUserClick = { id ->
            vm.sendEvent(FollowingEvent.NavigateToProfileEvent(id))
        },
        onFollow = { userId ->
            vm.viewModelScope.launch {
                // The action is built and then invoked. It runs in viewModelScope, so it keeps
                // running while the view model lives, even after this screen leaves composition.
                FollowClickAction(viewModel = vm, userId = userId)()
            }
        },
        onUnfollow = { userId ->
            vm.followTracker.trackUnfollow(FollowSource.FOLLOWING)
            vm.viewModelScope.launch {
                // The tracking call on the line above runs on every unfollow tap, before the
                // action and whatever its outcome. Follow taps make no tracking call here.
                UnfollowClickAction(viewModel = vm, userId = userId)()
            }
        },
        onLoadMore = {
            val currentState = vm.state.value
            if (!currentState.loading && currentState.nextPageToken != null) {
                // Reads vm.state.value instead of the composed state, so the guard sees the latest
                // loading flag and token. A null nextPageToken means no request is made.
                vm.loadFollowing(currentState.nextPageToken)
            }
        }
    )

    val context = LocalContext.current
    // Keyed on the context and all three callbacks, so a new instance of any of them cancels the
    // collector and subscribes a fresh one. Collection also stops when the screen leaves
    // composition.
    LaunchedEffect(context, onClose, openUserProfile, onAuth) {
        vm.eventFlow.collect(
            FollowingEventCollector(
                context = context,
                onClose = onClose,
                onAuth = onAuth,
                openUserProfile = openUserProfile
            )
        )
    }
}

@Composable
fun FollowingList(
    state: FollowersState,
    onBack: () -> Unit,
    onUserClick: (String) -> Unit,
    onFollow: (String) -> Unit,
    onUnfollow: (String) -> Unit,
    onLoadMore: () -> Unit
) {
    val listState = rememberLazyListState()

    // Pagination detection
    val lastVisibleItemIndex = remember {
        // derivedStateOf makes readers change only when the last visible index changes, not on
        // every scroll frame. The value is null while no item is laid out.
        derivedStateOf {
            listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
        }
    }

    // Example: 50 items, last visible index 47, offset 5 gives 50 - 47 = 3, and 3 < 5, so more is
    // loaded. With an offset of 3 the check is 3 < 3, which is false.
    val shouldLoadMore =
        lastVisibleItemIndex.value != null && (state.followerItems.size - lastVisibleItemIndex.value!! < state.nextPageLoadOffset)

    // This runs during composition, not in an effect, so every recomposition while the condition
    // holds calls onLoadMore again. Only the loading checks here and in FollowingScreen's
    // onLoadMore limit the repeats.
    if (shouldLoadMore && !state.loading) {
        onLoadMore()
    }

    Column(modifier = Modifier.padding(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null
                )
            }
            Text(
                text = stringResource(id = R.string.screen_following_title),
                style = TextStyles.tinyStyle
            )
        }

        Spacer(modifier = Modifier.size(24.dp))

        // While the list is empty the LazyColumn is not composed and listState has no visible
        // items. lastVisibleItemIndex then stays null and no page load is triggered from here.
        if (state.followerItems.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                if (state.loading) {
                    CircularProgressIndicator()
                } else {
                    Text(
                        text = stringResource(id = R.string.screen_followings_label_empty_list)
                    )
                }
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(8.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Rows are keyed by userId so they keep their identity across appended pages and
                // follow toggles. LazyColumn rejects duplicate keys, so followerItems must not
                // repeat a userId.
                items(
                    count = state.followerItems.size,
                    key = { UserIdSelector(state.followerItems[it]) }) { index ->
                    UserItem(
                        item = state.followerItems[index],
                        onClick = onUserClick,
                        onFollow = onFollow,
                        onUnfollow = onUnfollow
                    )
                }
            }
        }
    }
}

@Composable
fun UserItem(
    item: FollowerItem,
    onClick: (String) -> Unit,
    onFollow: (String) -> Unit,
    onUnfollow: (String) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(item.userId) }
    ) {
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Profile Image
            val context = LocalContext.current
            // The request is built again on every recomposition of the row. The crop
            // transformation and the clip both make the avatar round.
            val request = ImageRequest.Builder(context)
                .data(item.profileUrl)
                .transformations(CircleCropTransformation())
                .crossfade(true)
                .build()

            AsyncImage(
                model = request,
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
            )

            Spacer(modifier = Modifier.size(8.dp))

            // A null username shows the literal text "Unknown", not a string resource.
            Text(
                text = item.username ?: "Unknown",
                style = TextStyles.emphasisStyle
            )
        }

        // Follow Button Logic
        if (!item.isMe) {
            // Rows marked isMe get no button. While item.loading is true the chip is disabled and
            // shown selected, which blocks a second tap until the pending action updates the item.
            if (item.following) {
                accentChipButton(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    text = stringResource(id = R.string.screen_user_button_following),
                    onClick = { onUnfollow(item.userId) },
                    enabled = !item.loading,
                    selected = item.loading
                )
            } else {
                chipButton(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    text = stringResource(id = R.string.screen_user_button_follow),
                    onClick = { onFollow(item.userId) },
                    enabled = !item.loading,
                    selected = item.loading,
                )
            }
        }
    }
}
