/*
 * Builds the search screen in Compose. SearchScreen reads SearchViewModel's UI state and passes it
 * to SearchContent. It routes every user action back to the view model, its searchNavigator or its
 * event flow. SearchContent stacks an ad banner, a search field with a cancel button, optional
 * type tabs and one result view chosen by the content state. The sticker and user result views
 * request the next page when their last visible item nears the end, and SearchScreen loads only
 * when a page token exists and nothing is loading. Events sent to the view model return through
 * eventFlow, and SearchEffectCollector turns them into navigation callbacks.
 */
package search2

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.common.utils.AndroidUtils
import app.common.utils.getActionBarSize
import app.dorrotia.stickers.R
import app.ui.button.CancelButton
import app.ui.button.TextStyles
import com.applovin.mediation.ads.MaxAdView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.launch

/**
 * Query and tab changes copy the view model's current state with only that one field replaced, so
 * every other field stays as it was.
 */
@Composable
fun SearchScreen(
    onViewPack: (packId: String, packName: String, stickerCount: Int) -> Unit,
    onOpenProfile: (userId: String, username: String, avatarUrl: String?) -> Unit,
    onCancel: () -> Unit, viewModel: SearchViewModel = viewModel()
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen only recomposes from uiState while it is visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current


    // Follow and unfollow run in viewModelScope, so they keep going after this composition leaves.
    // Pack clicks pass the current queryId only when content is a StickerPacksState, and null
    // otherwise. Every user or pack click reports to searchNavigator first and then sends the
    // selection event.
    SearchContent(
        state = uiState,
        onQueryChange = { query ->
            viewModel.updateState(viewModel.state.value.copy(query = query))
        },
        onTabSelected = { tab ->
            viewModel.updateState(viewModel.state.value.copy(tab = tab))
        },
        onUserClick = { user ->

            val searchRepository = viewModel.searchNavigator
            searchRepository.viewSearchProfile(user.id)
            viewModel.sendEvent(
                SearchEvent.UserSelected(
                    user.id,
                    user.username,
                    user.avatarUrl
                )
            )
        },

        onFollowClick = { user ->
            viewModel.viewModelScope.launch { viewModel.onFollow(user) }
        },
        onUnfollowClick = { user ->
            viewModel.viewModelScope.launch { viewModel.onUnfollow(user) }
        },
        onPackClick = { pack ->
            val content = viewModel.uiState.value.content
            val query = (content as? SearchState.StickerPacksState)?.queryId
            viewModel.searchNavigator.viewSearchStickerPack(pack.id, query)
            viewModel.sendEvent(SearchEvent.PackSelected(pack.id, pack.name, pack.stickerImages.size))
        },
        onTrendingPackClick = { pack ->
            val content = viewModel.uiState.value.content
            val query = (content as? SearchState.StickerPacksState)?.queryId
            viewModel.searchNavigator.viewSearchTrendingStickerPack(pack.id, query)
            viewModel.sendEvent(SearchEvent.PackSelected(pack.id, pack.name, pack.stickerImages.size))
        },
        onCancelClick = {
            viewModel.sendEvent(SearchEvent.ClearQuery)
        },
        onLoadNextPacks = {
            val currentState = viewModel.state
            val packsState = currentState.value.content as? SearchState.StickerPacksState
            if (packsState != null && !packsState.isLoading) {
                // The lambda returns without work unless content is a StickerPacksState that is
                // not loading. A null nextPageToken also stops the request.
                val next = packsState.nextPageToken
                if (next != null) {
                    // The token makes the view model fetch the following page of sticker packs
                    // rather than restart the search. The query is read from the state at the
                    // moment the load triggers.
                    viewModel.performSearch(currentState.value.query, SearchType.STICKER_PACK, next)
                }
            }
        },
        onLoadNextUsers = {
            val currentState = viewModel.state
            val usersState = currentState.value.content as? SearchState.UsersState
            if (usersState != null && !usersState.isLoading) {
                // Same guard as for packs: content must be a UsersState, not loading, and with a
                // non-null token.
                val next = usersState.nextPageToken
                if (next != null) {
                    // Requests the next page of users with the token and the query held in state
                    // now.
                    viewModel.performSearch(currentState.value.query, SearchType.USER, next)
                }
            }
        },
        onSearch = {
            val currentState = viewModel.state
            val tab = currentState.value.tab ?: return@SearchContent
            viewModel.performSearch(currentState.value.query, tab, null)
            when (tab) {
                // If no tab is selected, the lambda returned early and nothing is searched.
                // Otherwise the first page (null token) is requested and the navigator is told
                // about the search. This when covers both SearchType values, so a new type needs
                // its own branch here.
                SearchType.STICKER_PACK ->
                    viewModel.searchNavigator.searchStickerPack(currentState.value.query)
                SearchType.USER ->
                    viewModel.searchNavigator.searchUser(currentState.value.query)
            }
        }
    )

    // Keyed on the three callbacks and the context, so collection restarts with a new
    // SearchEffectCollector whenever any of them changes identity. The effect is cancelled when
    // SearchScreen leaves composition.
    LaunchedEffect(onViewPack, onOpenProfile, onCancel, context) {
        // collect suspends for as long as the flow is active, so events are handled only while
        // this effect runs.
        viewModel.eventFlow.collect(
            SearchEffectCollector(
                onOpenProfile,
                context,
                onViewPack,
                onCancel
            )
        )
    }
}

/**
 * Stateless layout: every value it shows comes from state, and every action goes out through a
 * callback.
 */
@Composable
private fun SearchContent(
    state: SearchUiState,
    onQueryChange: (String) -> Unit,
    onTabSelected: (SearchType) -> Unit,
    onUserClick: (User) -> Unit,

    onFollowClick: (User) -> Unit,
    onUnfollowClick: (User) -> Unit,
    onPackClick: (StickerPack) -> Unit,
    onTrendingPackClick: (StickerPack) -> Unit,
    onCancelClick: () -> Unit,
    onLoadNextPacks: () -> Unit,
    onLoadNextUsers: () -> Unit,
    onSearch: () -> Unit
) {

    Column(
        modifier = Modifier
    ) {
        // The banner sits above the search row and gets the two ad unit ids from state.
        AdBanner(admobAdUnit = state.admobAdUnitId, appLovinAdUnit = state.appLovinAdUnitId)
        Spacer(modifier = Modifier.size(22.dp))
        Row(
            modifier = Modifier.padding(start = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the field the row width left after the cancel button. The hint
            // follows the selected tab and falls back to the sticker hint when the tab is
            // STICKER_PACK or null.
            SearchField(
                modifier = Modifier
                    .height(48.dp)
                    .weight(1f),
                value = state.query,
                hint = if (state.tab == SearchType.USER) stringResource(R.string.screen_search_search_field_hint_user)
                else stringResource(R.string.screen_search_search_field_hint_sticker),
                onValueChange = onQueryChange,
                onSearch = onSearch
            )
            // Cancel only sends ClearQuery through onCancelClick. It does not clear the typed text
            // itself.
            CancelButton(text = "Cancel", onCancel = onCancelClick)
        }
        Spacer(modifier = Modifier.size(16.dp))
        // Tabs and the space below them appear only when more than one search type is offered.
        // With one or none, results start right after the search row.
        if (state.tabs.size > 1) {
            FilterTabs(
                modifier = Modifier.padding(start = 24.dp),
                tabs = state.tabs,
                selectedTab = state.tab,
                onTabSelected = onTabSelected
            )
            Spacer(
                modifier = Modifier
                    .size(24.dp)
            )
        }

        when (val content = state.content) {
            // EmptyState shows a centred spinner over the remaining space.
            SearchState.EmptyState -> Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
            is SearchState.StickerPacksState -> StickerPackResults(
                state = content,
                onClick = onPackClick,
                onLoadNext = onLoadNextPacks
            )

            is SearchState.TrendingState -> StickerPackList(
                state = content,
                onStickerPackClick = onTrendingPackClick,
            )

            is SearchState.UsersState -> UserGrid(
                state = content,
                onUserClick = onUserClick,
                onFollowClick = onFollowClick,
                onUnfollowClick = onUnfollowClick,
                onLoadNext = onLoadNextUsers
            )

            // A null content draws nothing below the header.
            null -> Unit
        }
    }
}

/**
 * Single-line field whose text is owned by the caller through value and onValueChange. It is drawn
 * with a search icon, a hint and a clear icon.
 */
@Composable
private fun SearchField(
    modifier: Modifier,
    value: String,
    hint: String,
    onValueChange: (value: String) -> Unit,
    onSearch: () -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // remember keeps the same FocusRequester across recompositions, so the request made in the
    // effect below reaches this field.
    val textFieldFocusRequester = remember { FocusRequester() }

    // The keyboard's search action runs onSearch first and then clears focus without forcing it.
    BasicTextField(
        value = value,
        onValueChange = { onValueChange(it) },
        modifier = modifier
            .focusRequester(textFieldFocusRequester)
            .border(1.dp, Color(0xFFDEDEDE), RoundedCornerShape(22.dp)),
        textStyle = TextStyles.bodyStyle,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = {
            onSearch()
            focusManager.clearFocus(false)
        }),
        singleLine = true,
        maxLines = 1,
        decorationBox = { innerTextField ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Spacer(modifier = Modifier.size(24.dp))
                Icon(
                    painter = painterResource(R.drawable.ic_search),
                    contentDescription = "Search icon",
                    tint = Color(0xFF5B5B5B)
                )
                Spacer(modifier = Modifier.size(16.dp))
                Box(modifier = Modifier.weight(1f)) {
                    // The hint is drawn underneath the text field while nothing is typed
                    if (value.isEmpty())
                        Text(text = hint, style = TextStyles.hintStyle)
                    innerTextField()
                }
                // The clear icon appears only while there is text. It resets the text through
                // onValueChange, the same path as typing.
                if (value.isNotEmpty())
                    Icon(
                        painter = painterResource(R.drawable.ic_cancel),
                        contentDescription = "Close icon",
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .clickable { onValueChange("") },
                        tint = Color(0xFF5B5B5B)
                    )
            }
        }
    )

    // The Unit key makes this run once, when the field enters composition, so the field takes
    // focus as the screen opens.
    LaunchedEffect(Unit) {
        textFieldFocusRequester.requestFocus()
    }
}

/**
 * Shows sticker pack search results as a list, or a no-result message when empty. It asks for more
 * packs while the user scrolls.
 */
@Composable
fun StickerPackResults(
    state: SearchState.StickerPacksState,
    onClick: (StickerPack) -> Unit,
    onLoadNext: () -> Unit,
) {

    // An empty list returns early, before any list state is remembered.
    if (state.packs.isEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.screen_search_list_no_reasult),
                textAlign = TextAlign.Center,
                style = TextStyles.labelMediumStyle
            )
        }
        return
    }

    val listState = rememberLazyListState()
    // derivedStateOf makes readers update only when the last visible index changes, not on every
    // layout pass while scrolling.
    val lastVisibleIndex by remember {
        derivedStateOf { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
    }
    // Request the next page once the last visible item comes close to the end of the list
    val shouldLoadNext = lastVisibleIndex != null &&
            state.packs.size - lastVisibleIndex!! < state.nextPageLoadOffset
    // Example: with 30 packs, a last visible index of 27 and nextPageLoadOffset 5, 30 - 27 = 3 <
    // 5, so onLoadNext runs. The index counts the leading spacer, so it sits one above the pack's
    // position. This runs during composition and can run again on later recompositions until
    // isLoading becomes true.
    if (shouldLoadNext && !state.isLoading) {
        onLoadNext()
    }

    // Bottom padding adds 8 to the action bar size and applies it in dp, leaving room under the
    // last pack.
    val contentPadding = LocalContext.current.getActionBarSize() + 8.0f
    LazyColumn(
        state = listState,
        contentPadding = PaddingValues(8.dp, 8.dp, 8.dp, contentPadding.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // This spacer is item 0, which shifts every pack's index by one.
        item {
            Spacer(modifier = Modifier.height(8.dp))
        }
        // Pack ids as keys tie each row to its pack when pages are appended. Ids must be unique,
        // because LazyColumn throws on duplicate keys.
        items(state.packs, key = { it.id }) { item: StickerPack ->
            PackMapper(item, onClick)
        }
    }
}

/**
 * Shows trending sticker packs under a centred header. It does no paging, since there is no load
 * callback.
 */
@Composable
fun StickerPackList(
    state: SearchState.TrendingState,
    onStickerPackClick: (StickerPack) -> Unit
) {
    val contentPadding = LocalContext.current.getActionBarSize() + 8.0f
    LazyColumn(
        contentPadding = PaddingValues(8.dp, 8.dp, 8.dp, contentPadding.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Three leading items (spacer, header, spacer) come before the packs.
        item {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp)
            )
        }
        item {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.screen_search_trending_sticker_header),
                textAlign = TextAlign.Center,
                style = TextStyles.labelMediumStyle
            )
        }
        item {
            Spacer(modifier = Modifier.height(8.dp))
        }
        // The unique-key rule for pack ids applies here too.
        items(state.packs, key = { it.id }) { item ->
            PackMapper(pack = item, onApplyPack = onStickerPackClick)
        }
    }
}

/**
 * Shows user results in a two-column grid, or a no-result message when empty. It requests the next
 * page as the end nears.
 */
@Composable
private fun UserGrid(
    state: SearchState.UsersState,
    onUserClick: (User) -> Unit,
    onFollowClick: (User) -> Unit,
    onUnfollowClick: (User) -> Unit,
    onLoadNext: () -> Unit,
) {
    // An empty list returns early, before the grid state is remembered.
    if (state.users.isEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.screen_search_list_no_reasult),
                textAlign = TextAlign.Center,
                style = TextStyles.labelMediumStyle
            )
        }
        return
    }

    val gridState = rememberLazyGridState()
    // Tracks only the last visible index, so the paging check below reacts only when that index
    // changes.
    val lastVisibleIndex by remember {
        derivedStateOf { gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
    }
    // Request the next page once the last visible item comes close to the end of the grid
    val shouldLoadNext = lastVisibleIndex != null &&
            state.users.size - lastVisibleIndex!! < state.nextPageLoadOffset
    // Example: with 20 users, a last visible index of 18 and nextPageLoadOffset 4, 20 - 18 = 2 <
    // 4, so onLoadNext runs. The full-width header at index 0 shifts user indices by one.
    if (shouldLoadNext && !state.isLoading) {
        onLoadNext()
    }

    val contentPadding = LocalContext.current.getActionBarSize() + 8.0f
    // Two fixed columns: users fill each row left to right, with 24dp between rows and 8dp between
    // columns.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        state = gridState,
        contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, contentPadding.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // maxLineSpan makes this header cover both columns, so it sits on its own row above the
        // users.
        item(
            span = {
                GridItemSpan(
                    maxLineSpan
                )
            }
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    text = stringResource(R.string.screen_search_list_no_reasult_description),
                    style = TextStyles.labelMediumStyle
                )
            }
        }
        // User ids serve as keys and must be unique. Each card's callbacks capture its own user.
        items(state.users, key = { it.id }) { user ->
            UserMapper(
                user = user,
                onClick = {
                    onUserClick(user)
                },
                onFollowClick = {
                    onFollowClick(user)
                },
                onUnfollowClick = {
                    onUnfollowClick(user)
                }
            )
        }
    }
}

/**
 * One clickable row per offered type, in list order, each with a badge that is checked only for
 * the selected tab. A null selectedTab leaves every badge unchecked.
 */
@Composable
private fun FilterTabs(
    modifier: Modifier,
    tabs: List<SearchType>,
    selectedTab: SearchType?,
    onTabSelected: (SearchType) -> Unit,
) {

    Row(
        modifier = modifier
    ) {

        for (tab: SearchType in tabs) {
            Row(
                modifier = Modifier.clickable(onClick = { onTabSelected.invoke(tab) }),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CheckBadge(checked = selectedTab == tab)
                Spacer(modifier = Modifier.size(8.dp))

                // This when is exhaustive over SearchType, so a new type needs a title here.
                val title = when (tab) {
                    SearchType.STICKER_PACK -> stringResource(R.string.screen_search_list_header_sticker_pack)
                    SearchType.USER -> stringResource(R.string.screen_search_list_header_user)
                }

                Text(
                    text = title,
                    style = TextStyles.labelMediumStyle
                )

                Spacer(modifier = Modifier.size(8.dp))
            }
        }
    }

}

@Composable
private fun CheckBadge(checked: Boolean) {
    // Checked badges get the filled colours and a white check icon. Unchecked ones stay plain.
    val backgroundColor = Color(if (checked) 0xFF7186DD else 0xFFF5F5F7)
    val borderColor = Color(if (checked) 0xFF3452CE else 0xFFE6E8EA)
    Surface(
        modifier = Modifier
            .size(24.dp)
            .border(1.5.dp, borderColor, CircleShape),
        shape = CircleShape,
        color = backgroundColor
    ) {
        if (checked)
            Icon(
                modifier = Modifier
                    .padding(4.dp),
                painter = painterResource(R.drawable.ic_check),
                contentDescription = null,
                tint = Color.White
            )
    }
}

// Shows a placeholder in previews, otherwise an AppLovin or an AdMob banner
@Composable
private fun AdBanner(
    modifier: Modifier = Modifier,
    admobAdUnit: String,
    appLovinAdUnit: String
) {
    // In inspection mode, used by Compose previews, a grey text placeholder is shown instead of a
    // real ad view.
    val isInspectionMode = LocalInspectionMode.current
    val context = LocalContext.current
    if (isInspectionMode) {
        Text(
            modifier = modifier
                .fillMaxWidth()
                .background(Color.Gray)
                .padding(horizontal = 2.dp),
            text = "Advert Here",
            color = Color.White,
            textAlign = TextAlign.Center
        )
    } else if (with(AndroidUtils) { context.isRussianLocale() }) {
        // The locale check picks the AppLovin banner. The factory creates and loads the view once,
        // when it enters composition, and onRelease destroys it when it leaves.
        AndroidView(
            factory= { context: Context ->
                return@AndroidView MaxAdView(appLovinAdUnit, context).apply {
                    // The view's layout params match the parent, while the AndroidView modifier
                    // sets the final size to full width and 50dp tall.
                    this.layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                    this.setBackgroundColor(android.graphics.Color.WHITE)
                    this.setPlacement("search header")
                    // loadAd is called last, after the ad unit, layout, background and placement
                    // are set.
                    loadAd()
                }
            },
            onRelease = { it.destroy() },
            modifier =modifier
                .fillMaxWidth()
                .height(50.dp)
        )
    } else {
        // The AdMob banner fills the width, and its height comes from the standard BANNER size.
        AndroidView(
            factory= { context: Context ->
                AdView(context).apply {
                    setAdSize(AdSize.BANNER)
                    adUnitId = admobAdUnit
                    // Ad size and unit id are set before loadAd, because an AdView needs both
                    // before it can load a request.
                    loadAd(AdRequest.Builder().build())
                }
            },
            onRelease = { it.destroy() },
            modifier =modifier
                .fillMaxWidth()
        )
    }

}
