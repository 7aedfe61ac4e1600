/*
 * Shows a titled, scrolling list of sticker packs that fetches further pages as the user nears the
 * end. TrendingStickerPacksScreen collects the view model's uiState and passes it through
 * LatestStickerPacksContent to StickerPackList, which renders a spinner, an empty message or the
 * rows. Pack clicks and the back button do not navigate directly: they log to the tracker and send
 * a BackNavRoute into the view model's event channel. A lifecycle-bound collector then turns each
 * event into navigation, a back action or an error message. Paging runs from StickerPackList's
 * effect through onLoadMore, which launches loadStickerPacks with the current nextPageToken.
 */
package app.backnav

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.common.theme.MessageTextStyle
import app.common.theme.ScreenTitleTextStyle
import app.common.utils.getActionBarSize
import app.common.utils.showGeneralError
import app.dorrotia.stickers.R
import kotlinx.coroutines.launch

@Composable
internal fun LatestStickerPacksContent(
    state: State,
    onPackClick: (StickerPack) -> Unit,
    onLoadMore: () -> Unit,
    onBackClick: () -> Unit,
) {
    StickerPackList(state.stickerPacks, onPackClick, onLoadMore, onBackClick)
}

@Composable
internal fun StickerPackList(
    page: StickerPacks,
    onPackClick: (StickerPack) -> Unit,
    onLoadMore: () -> Unit,
    onBackClick: () -> Unit,
) {

    val context = LocalContext.current
    val lazyListState = rememberLazyListState()
    // derivedStateOf republishes only when the last visible index changes, not on every scroll
    // frame; the value is null while no item is laid out.
    val lastVisibleIndex by remember {
        derivedStateOf {
            lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
        }
    }
    // Reruns when the visible end, the list size or the page token changes. Example: 20 packs with
    // last visible index 17 give rest 3, and if nextPageLoadOffset is 5 then 3 < 5 and a load is
    // requested.
    LaunchedEffect(lastVisibleIndex, page.packs.size, page.nextPageToken) {
        if (lastVisibleIndex != null) {
            val stickerPacksSize = page.packs.size
            val rest = stickerPacksSize - lastVisibleIndex!!
            // Skipping while loading keeps repeated reruns of this effect from requesting the same
            // page twice.
            if (rest < page.nextPageLoadOffset && !page.loading) {
                onLoadMore()
            }
        }
    }

    val emptyStickerPacks = page.packs.isEmpty()
    val loading = page.loading
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBackClick) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_main_back),
                    contentDescription = null
                )
            }
            Text(
                text = stringResource(id = R.string.screen_latest_sticker_packs_title),
                style = ScreenTitleTextStyle
            )
        }

        // The spinner appears only when nothing has loaded yet; while later pages load, the
        // existing rows stay on screen with no spinner.
        if (emptyStickerPacks && loading) {
            Surface(modifier = Modifier.fillMaxSize()) {
                CircularProgressIndicator()
            }
        }

        // The no-result message appears only after loading has finished with an empty list.
        if (!loading && emptyStickerPacks) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    text = stringResource(id = R.string.screen_latest_sticker_packs_no_result),
                    textAlign = TextAlign.Center,
                    style = MessageTextStyle
                )
            }
        }

        // The sum is a plain float, the action bar size plus 8, and it is wrapped as dp for the
        // bottom padding.
        val bottomInsetActionBar = context.getActionBarSize() + 8.dp.value
        LazyColumn(
            state = lazyListState,
            contentPadding = PaddingValues(
                start = 8.dp,
                top = 8.dp,
                end = 8.dp,
                bottom = bottomInsetActionBar.dp
            ),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {

            // Rows are keyed by pack id, so Compose keeps each row's state when the list grows;
            // ids must be unique, because the lazy list rejects duplicate keys. Every row gets a
            // null content type, so all rows share one type.
            items(
                count = page.packs.size,
                key = KeyedItemMapper(page.packs, PackIdSelector),
                contentType = ItemMapper(page.packs, NullSelector)
            ) { index ->
                StickerPackItemContent(page.packs, onPackClick)(this, index)
            }
        }
    }
}

@Composable
fun TrendingStickerPacksScreen(
    onNavigateToStickerPack: (String, String, Int) -> Unit,
    onBackClick: () -> Unit,
    viewModel: LatestStickerPacksViewModel = viewModel(),
) {

    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Collection pauses while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // trySend does not suspend, so these plain click callbacks can emit events; the navigation
    // happens later, in the collector below.
    LatestStickerPacksContent(
        state = uiState,
        onPackClick = { pack: StickerPack ->
            viewModel.tracker.viewLatestStickerPack(pack.id)
            viewModel.eventChannel.trySend(
                element = BackNavRoute.PackRoute(
                    packId = pack.id,
                    name = pack.name,
                    count = pack.size
                )
            )
        },
        onLoadMore = {
            if (!viewModel.mutableState.value.stickerPacks.loading) {
                // A null token means there is no further page, so nothing is launched.
                viewModel.uiState.value.stickerPacks.nextPageToken?.let {
                    // Running in viewModelScope lets the load continue even if this composition
                    // leaves.
                    viewModel.viewModelScope.launch {
                        viewModel.loadStickerPacks(pageToken = it)
                    }
                }
            }
        },
        onBackClick = {
            viewModel.tracker.closeLatestStickerPackScreen()
            viewModel.eventChannel.trySend(element = BackNavRoute.HomeRoute)
        }
    )

    // The collector restarts if any of these keys changes, for example a new
    // onNavigateToStickerPack lambda.
    LaunchedEffect(lifecycle, viewModel, context, onNavigateToStickerPack, onBackClick) {
        // Events are collected only while STARTED; collection is cancelled when the screen stops
        // and starts again when it returns.
        lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            viewModel.events.collect { backNavRoute: BackNavRoute ->
                when (backNavRoute) {
                    is BackNavRoute.PackRoute -> {
                        onNavigateToStickerPack(
                            backNavRoute.packId,
                            backNavRoute.name,
                            backNavRoute.count
                        )
                    }

                    BackNavRoute.DetailRoute -> showGeneralError(context)
                    // Calls the screen's onBackClick parameter, not the tracking lambda passed to
                    // the content above.
                    BackNavRoute.HomeRoute -> onBackClick()
                }
            }
        }
    }
}
