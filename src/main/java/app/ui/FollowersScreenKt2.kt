/*
 * Renders a paginated list of followers with follow and unfollow buttons, backed by a
 * FollowersViewModel. FollowersScreen collects the view model's state and passes it to
 * FollowersList, which shows a spinner, an empty label or FollowerCard rows. Taps go back to the
 * view model, and its eventFlow is collected separately so navigation and errors reach the
 * caller's callbacks.
 */
package app.ui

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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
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
import app.dorrotia.stickers.R
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.button.TextStyles
import app.ui.button.accentChipButton
import app.ui.button.chipButton
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import kotlinx.coroutines.launch

@Composable
fun FollowersScreen(
    onClose: () -> Unit,
    openUserProfile: (String) -> Unit,
    onAuth: () -> Unit,
    viewModel: FollowersViewModel = viewModel(),
) {
    val context = LocalContext.current
    val screenState by viewModel.state.collectAsStateWithLifecycle()

    FollowersList(
        state = screenState,
        onBack = { viewModel.sendAction(FollowersAction.DismissAction) },
        onProfileClick = { userId ->
            viewModel.sendAction(FollowersAction.ShowProfileAction(userId))
        },
        onFollowClick = { userId ->
            viewModel.viewModelScope.launch {
                // onFollowClick suspends, so it runs in viewModelScope, which lasts until the view
                // model is cleared rather than ending with this composition.
                viewModel.onFollowClick(userId)
            }
        },
        onUnfollowClick = { userId ->
            viewModel.analyticsTracker.trackUnfollow(FollowSource.FOLLOWERS)
            viewModel.viewModelScope.launch {
                // Only unfollow taps are logged to analytics here, and the log happens before the
                // request starts.
                viewModel.onUnfollowClick(userId)
            }
        },
        onLoadMore = {
            if (!viewModel.state.value.let { it.isLoading || it.nextPageToken == null }) {
                // Reads the latest state, not the captured screenState, and skips the call while
                // loading or when nextPageToken is null. This stops repeated scroll triggers from
                // starting duplicate loads.
                viewModel.loadData(nextPageToken = viewModel.state.value.nextPageToken)
            }
        },
    )

    // A change to the context or any callback cancels this collection and restarts it with a
    // collector holding the new values.
    LaunchedEffect(context, onClose, openUserProfile, onAuth) {
        viewModel.eventFlow.collect(
            FollowersEventCollector(
                context = context,
                onClose = onClose,
                onAuth = onAuth,
                openUserProfile = openUserProfile
            )
        )
    }
}

@Composable
fun FollowersList(
    state: FollowersState,
    onBack: () -> Unit,
    onProfileClick: (String) -> Unit,
    onFollowClick: (String) -> Unit,
    onUnfollowClick: (String) -> Unit,
    onLoadMore: () -> Unit,
) {
    val lazyListState = rememberLazyListState()
    // derivedStateOf recomposes only when the last visible index changes, not on every layout
    // pass. It is null when nothing is visible, including while the empty-list branch hides the
    // LazyColumn.
    val isScrollToEnd = remember {
        derivedStateOf {
            lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
        }
    }

    isScrollToEnd.value?.let {
        // With 20 items and a threshold of 5, last index 16 triggers a load but 15 does not. This
        // check runs during composition, so it can repeat on each recomposition; the isLoading
        // checks here and in onLoadMore filter out those repeats.
        if (state.items.size - state.threshold < it) {
            if (!state.isLoading) {
                onLoadMore()
            }
        }
    }

    Column(modifier = Modifier.padding(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
            }
            Text(
                text = stringResource(R.string.screen_followers_title),
                style = TextStyles.tinyStyle,
            )
        }

        Spacer(modifier = Modifier.size(24.dp))
        // With no items, a spinner shows during the first load and the empty label shows
        // otherwise. Scroll-based paging starts only once a row exists.
        if (state.items.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                if (state.isLoading) {
                    CircularProgressIndicator()
                } else {
                    Text(
                        text = stringResource(R.string.screen_followers_label_empty_list)
                    )
                }
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = lazyListState,
                contentPadding = PaddingValues(
                    horizontal = 8.dp,
                    vertical = 8.dp
                ),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Rows are keyed by userId so they keep their identity when pages are appended or
                // follow state changes. Compose requires these keys to be unique.
                items(
                    items = state.items,
                    key = UserKeySelector,
                    itemContent = {
                        FollowerCard(
                            it,
                            onProfileClick,
                            onFollowClick,
                            onUnfollowClick
                        )
                    }
                )
            }
        }
    }
}

@Composable
fun FollowerCard(
    item: FollowerItem,
    onProfileClick: (String) -> Unit,
    onFollowClick: (String) -> Unit,
    onUnfollowClick: (String) -> Unit
) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onProfileClick(item.userId) }
    ) {
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Coil crops the image to a circle, and the 32 dp box is clipped to a circle as well.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(item.profileUrl)
                    .transformations(CircleCropTransformation())
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
            )
            Spacer(modifier = Modifier.size(8.dp))
            // A null username is shown as the literal text "Unknown".
            Text(
                text = item.username ?: "Unknown",
                style = TextStyles.emphasisStyle
            )
        }

        // No follow button on the current user's own entry
        if (!item.isMe) {
            // A followed user gets the accent button, which unfollows; otherwise the plain button
            // follows. While item.loading is set, either button is disabled and shown as selected.
            if (item.following) {
                accentChipButton(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    text = stringResource(R.string.screen_user_button_following),
                    onClick = { onUnfollowClick(item.userId) },
                    enabled = !item.loading,
                    selected = item.loading
                )
            } else {
                chipButton(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    text = stringResource(R.string.screen_user_button_follow),
                    onClick = { onFollowClick(item.userId) },
                    enabled = !item.loading,
                    selected = item.loading
                )
            }
        }
    }
}
