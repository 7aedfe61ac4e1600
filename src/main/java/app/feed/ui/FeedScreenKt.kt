/*
 * Renders the sticker feed screen with Jetpack Compose. FeedScreen ties a FeedViewModel to the
 * stateless FeedContent: each UI event becomes a categoryService logging call, a direct state
 * update, a viewModelScope coroutine, or a FeedAction sent back to the view model. A
 * lifecycle-bound effect collects those actions and passes them to the navigation lambdas the
 * caller supplied. FeedContent draws one LazyColumn from FeedState and chooses a row for each
 * FeedUiItem type, handles paging, pull-to-refresh and the loading, empty and sign-in states. The
 * other composables are the cards, rows and Balloon tooltip anchors those rows use.
 */
@file:JvmName("FeedScreenKt")

package app.feed.ui

import android.view.View
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dorrotia.stickers.R
import app.dorrotia.stickers.domain.data.entity.config.AdRemoveConfig
import app.ui.button.packCard
import app.user.isSignedIn
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.rememberBalloonBuilder
import dashedBorder
import design.SignInPlaceholder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.AppColors
import theme.AppTextStyles
import util.getLanguageCode
import util.navigationBarHeight

/**
 * Every callback below reads viewModel.uiStateFlow.value when it runs, not the collected state, so
 * it sees the newest value even before a recomposition. Actions sent with sendAction come back
 * through the collector started below and reach the navigation lambdas passed in here.
 * showSearchTooltip and showCredits are copied into the view model state by the last two effects.
 */
@Composable
fun FeedScreen(
    onOpenPack: (String, String, Int) -> Unit,
    onOpenUser: (String, String, String?) -> Unit,
    onOpenSearch: (Boolean, Boolean) -> Unit,
    onStartPurchase: (String) -> Unit,
    startSignUp: () -> Unit,
    onOpenCategory: (String) -> Unit,
    onOpenTokens: () -> Unit,
    onBack: () -> Unit,
    onOpenStickerCreateMenu: (Boolean, Boolean) -> Unit,
    showSearchTooltip: Boolean,
    showCredits: Boolean,
    viewModel: FeedViewModel = viewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // emission recomposes FeedContent.
    val state by viewModel.uiStateFlow.collectAsStateWithLifecycle()

    // Dismissing the search tooltip turns that tooltip off and passes true, true to
    // withCreditsState in the same update. Dismissing the credits tooltip logs first and then
    // passes false, false.
    FeedContent(
        state = state,
        onSectionClick = { section ->
            viewModel.categoryService.clickFeedSection(section.id)
            val value = viewModel.uiStateFlow.value
            // Mark the clicked section as the current one in every sections row
            viewModel.updateState(
                value.copy(
                    items = value.items.map { item ->
                        if (item is FeedUiItem.Sections) {
                            // This builds a new Sections with the same list and the clicked id as
                            // current, so SectionRow highlights the new tab.
                            FeedUiItem.Sections(item.sections, section.id)
                        } else {
                            // Items of any other FeedUiItem type are kept unchanged and in the
                            // same position.
                            item
                        }
                    }
                )
            )
            viewModel.viewModelScope.launch {
                // The state copy above is already published, so the tab highlight changes before
                // this non-refresh load for the clicked section finishes.
                viewModel.loadFeed(refresh = false, sectionId = section.id)
            }
        },
        onPackClick = { pack ->
            viewModel.sendAction(FeedAction.ItemEditAction(pack.id, pack.name, pack.count))
            viewModel.categoryService.clickFeedStickerPack(
                pack.id,
                viewModel.uiStateFlow.value.currentSectionId,
                viewModel.categoryId
            )
        },
        onCategoryClick = { category ->
            viewModel.categoryService.clickFeedCategory(category.id, viewModel.uiStateFlow.value.currentSectionId)
            viewModel.sendAction(FeedAction.CategorySelectedAction(category.id))
        },
        onCreatorClick = { creator ->
            viewModel.categoryService.clickFeedProfile(
                creator.id,
                viewModel.uiStateFlow.value.currentSectionId,
                viewModel.categoryId
            )
            viewModel.sendAction(FeedAction.UserSelectedAction(creator.id, creator.username, creator.profilePhotoUrl))
        },
        onHideCreatorClick = { creatorId ->
            viewModel.viewModelScope.launch {
                // This runs in viewModelScope rather than a composition scope, so the hide keeps
                // going even if this screen leaves composition.
                viewModel.hideCreator(creatorId)
            }
        },
        onFollowClick = { creatorId ->
            // UserFollowCoroutine logs the click (with the signed-in flag) itself.
            viewModel.viewModelScope.launch {
                viewModel.follow(creatorId)
            }
        },
        onPremiumClick = {
            val userId = viewModel.feedRepository.observeUser.value?.id
            val productId = viewModel.profileService.adRemoveProductId
            if (userId != null && productId != null) {
                // A purchase needs both a signed-in user id and an ad-remove product id. If either
                // is null, the tap does nothing.
                val profile = viewModel.feedRepository.observeUser.value?.profile
                // A missing profile, or one that is already ads-free, also makes the tap a no-op.
                // Only users who still see ads are logged and sent to the purchase.
                if (profile != null && !profile.isAdsFree) {
                    // The click is logged synchronously, before the coroutine is launched, so it
                    // is recorded whatever startPurchase later does.
                    viewModel.categoryService.clickAdRemoveBanner(productId)
                    viewModel.viewModelScope.launch {
                        viewModel.startPurchase(productId)
                    }
                }
            }
        },
        onLoadMore = {
            val sectionId = viewModel.uiStateFlow.value.currentSectionId
            if (sectionId != null) {
                // Paging needs both a current section and a cursor. Without either one, the call
                // changes nothing.
                val cursor = viewModel.uiStateFlow.value.nextPageToken
                if (cursor != null) {
                    // loading is set before the coroutine starts. On the next recomposition, the
                    // shouldLoadMore check in FeedContent sees it and does not request the same
                    // page again.
                    viewModel.updateState(viewModel.uiStateFlow.value.copy(loading = true))
                    viewModel.viewModelScope.launch {
                        viewModel.loadMore(sectionId, cursor)
                    }
                }
            }
        },
        onRefresh = {
            viewModel.categoryService.reloadFeed(viewModel.uiStateFlow.value.currentSectionId, viewModel.categoryId)
            val sectionId = viewModel.uiStateFlow.value.currentSectionId
            viewModel.viewModelScope.launch {
                // sectionId is read before launch. The refresh therefore targets the tab that was
                // current when the user pulled, even if the state changes before the coroutine
                // runs.
                viewModel.loadFeed(refresh = true, sectionId = sectionId)
            }
        },
        onSearchClick = {
            viewModel.categoryService.openSearch()
            viewModel.sendAction(
                FeedAction.SearchToggleStateAction(
                    viewModel.uiStateFlow.value.packSearch,
                    viewModel.uiStateFlow.value.userSearch
                )
            )
        },
        onSearchTooltipDismiss = {
            viewModel.updateState(
                viewModel.uiStateFlow.value.withSearchTooltip(false).withCreditsState(true, true)
            )
        },
        onCreditsTooltipDismiss = {
            viewModel.categoryService.logCreditsTooltipClose()
            viewModel.updateState(viewModel.uiStateFlow.value.withCreditsState(false, false))
        },
        onBack = {
            viewModel.sendAction(FeedAction.BackAction)
        },
        onStickerCreateClick = {
            // The create sheet offers animated and AI creation when remote config enables them.
            val animAvailable = viewModel.profileService.createAnimatedStickers
            val aiAvailable = viewModel.profileService.aiStylizeConfig != null
            viewModel.sendAction(FeedAction.SearchToggleAction(animAvailable, aiAvailable))
        },
        onTokensClick = {
            viewModel.sendAction(FeedAction.RefreshAction)
        },
        onSignUpClick = {
            viewModel.sendAction(FeedAction.DismissAction)
        },
    )

    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // The effect is keyed on the context, the lifecycle owner and every navigation lambda. If any
    // of them changes identity, the collector is cancelled and restarted with the new values, so
    // actions reach the current callbacks.
    LaunchedEffect(
        context,
        lifecycleOwner,
        onOpenPack,
        onOpenSearch,
        onOpenUser,
        onStartPurchase,
        startSignUp,
        onOpenCategory,
        onBack,
        onOpenTokens,
        onOpenStickerCreateMenu
    ) {
        // repeatOnLifecycle starts the block each time the lifecycle reaches STARTED and cancels
        // it when the lifecycle drops below STARTED. Actions are handled only while the screen is
        // at least started.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each FeedAction goes to one callback (FeedEffectCollector); LoadMoreAction shows the
            // general error.
            FeedEffectCollectJob(
                viewModel, context, onOpenSearch, onOpenPack, onOpenUser, onStartPurchase, startSignUp,
                onOpenCategory, onOpenTokens, onOpenStickerCreateMenu, onBack
            ).invoke(this)
        }
    }

    LaunchedEffect(showSearchTooltip) {
        // This runs on first composition and whenever the argument changes. A change made in
        // between, such as the dismiss handler turning the tooltip off, stays until the argument
        // changes again.
        viewModel.updateState(viewModel.uiStateFlow.value.withSearchTooltip(showSearchTooltip))
    }

    LaunchedEffect(showCredits) {
        // showCredits is written the same way, here always with false as the second argument. The
        // search-tooltip dismiss path passes true instead.
        viewModel.updateState(viewModel.uiStateFlow.value.withCreditsState(showCredits, false))
    }
}

/**
 * FeedContent keeps no state of its own except the list scroll and pull-refresh state. Everything
 * it draws comes from FeedState, and every interaction leaves through one of the lambdas.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun FeedContent(
    state: FeedState,
    onSectionClick: (SectionItem) -> Unit,
    onPackClick: (FeedUiItem.StickerPack) -> Unit,
    onCategoryClick: (CategoryItem) -> Unit,
    onCreatorClick: (CreatorItem) -> Unit,
    onHideCreatorClick: (String) -> Unit,
    onFollowClick: (String) -> Unit,
    onPremiumClick: () -> Unit,
    onLoadMore: () -> Unit,
    onRefresh: () -> Unit,
    onSearchClick: () -> Unit,
    onSearchTooltipDismiss: () -> Unit,
    onCreditsTooltipDismiss: () -> Unit,
    onBack: () -> Unit,
    onStickerCreateClick: () -> Unit,
    onTokensClick: () -> Unit,
    onSignUpClick: () -> Unit,
) {
    val listState = rememberLazyListState()
    val lastVisibleIndex = remember {
        // derivedStateOf makes lastVisibleIndex change only when the index itself changes, not on
        // every scroll frame, so scrolling does not recompose this function for each pixel.
        derivedStateOf { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
    }
    // Request the next page once the last visible item gets close enough to the end of the list
    val shouldLoadMore = if (lastVisibleIndex.value != null) {
        // Example: with 20 items, last visible index 17 and nextPageLoadOffset 5, 20 - 17 = 3 < 5,
        // so more is requested. At index 14 the difference is 6 and nothing happens. The index
        // counts LazyColumn rows, which include the toolbar and banner rows placed before
        // state.items when those are shown.
        state.items.size - lastVisibleIndex.value!! < state.nextPageLoadOffset
    } else {
        false
    }
    // This call runs during composition. It fires only once per page because onLoadMore sets
    // loading before fetching, and the !state.loading guard then holds until that load ends.
    if (shouldLoadMore && !state.loading) {
        onLoadMore()
    }

    // The indicator follows state.refreshing, not the gesture. The gesture only calls onRefresh,
    // and the spinner shows while the view model reports refreshing.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.refreshing,
        onRefresh = { onRefresh() }
    )

    // The Box draws its children in order: the centred spinner or empty text, then the list, then
    // the pull indicator on top. pullRefresh on this Box receives the list's nested scroll, so
    // pulling down at the top of the list starts a refresh.
    Box(
        modifier = Modifier
            .pullRefresh(pullRefreshState)
            .background(Color(0xFFF5F6F7))
    ) {
        // The entries below the section tabs, without the credits button.
        val tabItems = state.items.drop(state.items.indexOfFirst { it is FeedUiItem.Sections } + 1)
            .filter { it !is FeedUiItem.UserCredits }
        // A section that needs an account asks a signed-out user to sign in instead of showing
        // the no-result text.
        val currentSection = state.findCurrentSection()
        // requiresAuth == true treats a null current section, or a null flag, as not needing the
        // prompt. The prompt also waits until loading ends.
        val showSignInPrompt = !state.loading && !state.signedIn && currentSection?.requiresAuth == true
        // tabItems keeps only what comes after the first Sections entry. With no Sections entry,
        // indexOfFirst gives -1, drop(0) keeps every item, and the list is then only filtered.
        // Example: [Search, Sections, UserCredits, Pack] becomes [Pack]. This centred spinner
        // appears only when nothing is below the tabs yet.
        if (tabItems.isEmpty() && state.loading) {
            Box(
                modifier = Modifier.align(Alignment.Center),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
        // The no-result text never shows together with either spinner or with the sign-in prompt,
        // because each of those needs loading or showSignInPrompt, which this check excludes.
        if (!state.loading && tabItems.isEmpty() && !showSignInPrompt) {
            Text(
                text = stringResource(R.string.screen_latest_sticker_packs_no_result),
                modifier = Modifier.align(Alignment.Center),
                textAlign = TextAlign.Center,
                style = AppTextStyles.bodyMedium
            )
        }

        // The bottom padding is what navigationBarHeight returns plus 8dp, so the last rows can
        // scroll clear of the bottom bar.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(
                top = 16.dp,
                bottom = navigationBarHeight(LocalContext.current) + 8.dp
            ),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The back row is the first list row when showToolbar is set. Its title comes from
            // state.category, and tapping it calls onBack.
            if (state.showToolbar) {
                item {
                    CategoryTitle(category = state.category, onClick = onBack)
                }
            }
            // The ad-remove banner shows its product's price once both the config and the price
            // are known; a tap starts the purchase.
            val adRemoveConfig = state.adRemoveConfig
            val adRemovePrice = state.adRemovePriceProductPrice
            // Copying both values into locals lets the null checks smart-cast, so the banner call
            // below gets non-null arguments.
            if (adRemoveConfig != null && adRemovePrice != null) {
                item {
                    // AdRemoveBannerComposable returns a composable that is invoked immediately
                    // inside this item.
                    AdRemoveBannerComposable(adRemovePrice, adRemoveConfig, onPremiumClick)()
                }
            }
            // Rows have no key, so the list tracks them by position. FeedUiItem types not matched
            // below draw nothing.
            items(state.items) { item ->
                when (item) {
                    is FeedUiItem.Sections -> SectionRow(section = item, onClick = onSectionClick)
                    is FeedUiItem.Categories -> FeedChip(item = item, onClick = onCategoryClick)
                    is FeedUiItem.Creators -> SuggestedCreatorsHeader(
                        item = item,
                        onTitleClick = onCreatorClick,
                        onLinkClick = onFollowClick,
                        onRetryClick = onHideCreatorClick
                    )
                    is FeedUiItem.NewYearBanner -> StickerPackCard(item = item, onClick = onPremiumClick)
                    is FeedUiItem.StickerPack -> packCard(
                        name = item.name, stickerCount = item.count, savedCount = item.adds,
                        previewStickerSeconds = null, likeCount = item.likes,
                        previewStickerUrls = item.stickers, onClick = { onPackClick(item) }
                    )
                    // The signed-in user who follows nobody, on the following tab.
                    FeedUiItem.Footer -> FollowingHeader()
                    is FeedUiItem.Search -> SearchItem(item.showTooltip, onSearchClick, onSearchTooltipDismiss)
                    // Dismissing the new user's credits tooltip goes on to the create-sticker sheet.
                    is FeedUiItem.UserCredits -> UserCreditsItem(item, onTokensClick) {
                        onCreditsTooltipDismiss()
                        if (item.forNewUser) onStickerCreateClick()
                    }
                    else -> Unit
                }
            }
            if (showSignInPrompt) {
                // Cancel and dismiss go back to the first section.
                val firstSection = state.items.filterIsInstance<FeedUiItem.Sections>().firstOrNull()?.sections?.firstOrNull()
                // back does nothing when there is no Sections entry or its list is empty.
                val back = { if (firstSection != null) onSectionClick(firstSection) }
                item {
                    // back is passed as the first and third actions, and onSignUpClick as the
                    // second. The prompt is added after all feed rows.
                    ThreeActionComposable(back, onSignUpClick, back)()
                }
            }
            // This spinner needs tabItems to be non-empty, so it never appears together with the
            // centred one. As a stickyHeader it pins to the top of the viewport once scrolled
            // past.
            if (state.loading && tabItems.isNotEmpty()) {
                stickyHeader {
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }
            }
            if (!state.loading) {
                // The footer appears only after loading, once there is no further page token and
                // the current section's id is "following".
                val showFollowingFooter = if (state.nextPageToken == null) {
                    state.findCurrentSection()?.id == "following"
                } else {
                    false
                }
                if (showFollowingFooter) {
                    stickyHeader {
                        FollowingHeader()
                    }
                }
            }
        }

        // Declared last so it draws above the list, centred at the top edge.
        PullRefreshIndicator(
            refreshing = state.refreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = AppColors.accent
        )
    }
}

/**
 * Builds a full-width white card with an image and a localised text, and the whole row is one tap
 * target that calls onDismiss. The modifier chain applies padding before background and clip, so
 * the rounded background sits inside the outer padding. clickable comes after clip, so the ripple
 * stays inside the corners.
 */
@Composable
fun AdRemoveBanner(label: String, config: AdRemoveConfig, onDismiss: () -> Unit) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .shadow(
                elevation = 4.dp,
                ambientColor = Color(0x1A212121),
                spotColor = Color(0x1A212121)
            )
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .padding(top = 8.dp)
            .height(80.dp)
            .background(Color(0xFFFFFFFF), RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .clickable {
                onDismiss()
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.size(24.dp))
        Image(
            painter = painterResource(R.drawable.img_ad_removal),
            contentDescription = "ad remove banner"
        )
        Spacer(modifier = Modifier.size(16.dp))
        // The text is looked up by the current language code, falls back to defaultText, and is
        // then passed through String.format with label. Example: "Remove ads for %s" with label
        // "$1.99" gives "Remove ads for $1.99". A text with no format specifier shows unchanged.
        Text(
            text = (config.texts[getLanguageCode(context)] ?: config.defaultText).format(label),
            modifier = Modifier.padding(end = 42.dp),
            style = TextStyle(
                color = Color(0xFF101828),
                fontSize = 14.sp,
                fontWeight = FontWeight(600),
                lineHeight = 20.sp
            )
        )
    }
}

@Composable
fun FeedChip(
    item: FeedUiItem.Categories,
    onClick: (CategoryItem) -> Unit
) {
    // The row content comes from StickerRowLazy(item, onClick), which is applied directly to this
    // LazyRow's LazyListScope.
    LazyRow(
        modifier = Modifier.padding(top = 8.dp),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The "newyear" category gets its banner card (StickerItemContent).
        StickerRowLazy(item, onClick)(this)
    }
}

/**
 * A fixed 120 by 108 dp card for one CategoryItem, showing its icon on a coloured circle and its
 * localised name. A tap passes the item to onClick.
 */
@Composable
fun CreatorCard(
    item: CategoryItem,
    onClick: (CategoryItem) -> Unit
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .width(120.dp)
            .height(108.dp)
            .background(Color(0xFFFFFFFF), RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .clickable { onClick(item) }
            .padding(12.dp)
    ) {
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(item.imageUrl)
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .background(Color(android.graphics.Color.parseColor(item.color)), CircleShape)
                .padding(4.dp)
        )
        Spacer(modifier = Modifier.size(16.dp))
        // The name is picked by language code and falls back to defaultName when that language has
        // no entry.
        Text(
            text = item.names[getLanguageCode(context)] ?: item.defaultName,
            style = TextStyle(
                color = AppColors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight(700),
                letterSpacing = 0.03.em,
                lineHeight = 24.sp
            )
        )
    }
}

/**
 * Lays out a fixed title and a horizontal list with one column per creator. Tapping the column
 * calls onTitleClick with the creator, and the two inner texts call onLinkClick or onRetryClick
 * with the creator's id. FeedContent wires these to open, follow and hide.
 */
@Composable
fun SuggestedCreatorsHeader(
    item: FeedUiItem.Creators,
    onTitleClick: (CreatorItem) -> Unit,
    onLinkClick: (String) -> Unit,
    onRetryClick: (String) -> Unit,
) {
    Column(modifier = Modifier.padding(top = 16.dp)) {
        Text(
            text = "Suggested creators",
            modifier = Modifier.padding(horizontal = 16.dp),
            style = TextStyle(
                color = Color(0xFF000000),
                fontSize = 16.sp,
                fontWeight = FontWeight(700),
                letterSpacing = 0.03.em,
                lineHeight = 24.sp
            )
        )
        Spacer(modifier = Modifier.size(16.dp))
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The inner texts have their own clickable modifiers, so a tap on them is handled
            // there and does not also open the creator.
            items(item.creators) { creator ->
                Column(modifier = Modifier.clickable { onTitleClick(creator) }) {
                    Text(text = creator.username)
                    // The label switches between the following and follow strings by
                    // creator.following. The view model state must change for the label to update.
                    Text(
                        text = stringResource(
                            if (creator.following) R.string.screen_user_button_following else R.string.screen_user_button_follow
                        ),
                        modifier = Modifier.clickable { onLinkClick(creator.id) }
                    )
                    // This × text calls onRetryClick, which FeedContent connects to
                    // onHideCreatorClick.
                    Text(
                        text = "\u00d7",
                        modifier = Modifier.clickable { onRetryClick(creator.id) }
                    )
                }
            }
        }
    }
}

/**
 * Same size and content as CreatorCard, but with a dashed border, a fixed icon background and a
 * hand image in the bottom-end corner. A tap passes the item to onClick.
 */
@Composable
fun NewYearBanner(
    item: CategoryItem,
    onClick: (CategoryItem) -> Unit
) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .width(120.dp)
            .height(108.dp)
            .clickable { onClick(item) }
            .graphicsLayer(clip = false)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFFFFFFF), RoundedCornerShape(8.dp))
                .dashedBorder(
                    color = AppColors.dashedBorder,
                    shape = RoundedCornerShape(8.dp),
                    on = 6.dp,
                    off = 6.dp
                )
                .clip(RoundedCornerShape(8.dp))
                .padding(12.dp)
        ) {
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(item.imageUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .background(AppColors.cardIconBackground, CircleShape)
                    .padding(4.dp)
            )
            Spacer(modifier = Modifier.size(16.dp))
            Text(
                text = item.names[getLanguageCode(context)] ?: item.defaultName,
                style = TextStyle(
                    color = AppColors.textPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(700),
                    letterSpacing = 0.03.em,
                    lineHeight = 24.sp
                )
            )
        }
        // offset with one argument moves only along x, so the image shifts right and keeps its
        // bottom alignment.
        Image(
            painter = painterResource(R.drawable.ic_new_year_hand),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .offset(4.dp)
        )
    }
}

/**
 * Draws a banner card for a NewYearBanner item. A looping Lottie background is loaded from a URL,
 * and the icon and localised text are placed over it. A tap anywhere calls onClick.
 */
@Composable
fun StickerPackCard(item: FeedUiItem.NewYearBanner, onClick: () -> Unit) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .shadow(
                elevation = 4.dp,
                ambientColor = Color(0x1A212121),
                spotColor = Color(0x1A212121)
            )
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .padding(top = 8.dp)
            .height(80.dp)
            .background(Color(0xFFFFFFFF), RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .clickable { onClick() }
    ) {
        // The composition is fetched from item.backgroundAnimationUrl, and the animation draws
        // only once that load completes.
        val composition by rememberLottieComposition(LottieCompositionSpec.Url(item.backgroundAnimationUrl))
        // IterateForever keeps the progress running in a loop for as long as the card is composed.
        val progress by animateLottieCompositionAsState(
            composition,
            iterations = LottieConstants.IterateForever
        )
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
        )
        // Declared after the animation, so the icon and text draw on top of it.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.size(16.dp))
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(item.iconUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier.size(70.dp),
                contentScale = ContentScale.Crop
            )
            // The text is looked up by language code and falls back to defaultText.
            Text(
                text = item.texts[getLanguageCode(context)] ?: item.defaultText,
                modifier = Modifier.padding(end = 42.dp),
                style = TextStyle(
                    color = Color(0xFF101828),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(600),
                    lineHeight = 20.sp
                )
            )
        }
    }
}

/**
 * Two centred lines, a title and a subtitle. FeedContent uses them both for the Footer item and
 * for the sticky footer on the "following" section.
 */
@Composable
fun FollowingHeader() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.screen_feed_following_title),
            modifier = Modifier.padding(horizontal = 38.dp),
            color = Color(0xFF1F1F1F),
            textAlign = TextAlign.Center,
            style = AppTextStyles.bodyLarge
        )
        Spacer(modifier = Modifier.size(8.dp))
        Text(
            text = stringResource(R.string.screen_feed_following_subtitle),
            modifier = Modifier.padding(horizontal = 38.dp),
            textAlign = TextAlign.Center,
            style = AppTextStyles.bodyLarge
        )
    }
}

/**
 * Shows a Balloon below a plain anchor when visible becomes true. The balloon's dismiss listener
 * calls onAction, and a click on the full-width box inside calls onDismiss.
 */
@Composable
fun BalloonTooltip(visible: Boolean, onDismiss: () -> Unit, onAction: () -> Unit) {
    val builder = rememberBalloonBuilder {
        setOnBalloonDismissListener { onAction() }
    }
    Column(modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp)) {
        // The anchor is an empty Android View. Its update step calls requestLayout each time
        // AndroidView runs an update.
        AndroidView(
            factory = { View(it) },
            update = { it.requestLayout() }
        )
        Spacer(modifier = Modifier.size(24.dp))
        Balloon(builder = builder) { balloonWindow ->
            LaunchedEffect(visible) {
                if (visible) {
                    // showAlignBottom places the balloon below its anchor. If visible becomes
                    // false, the effect restarts but does nothing, so it does not hide a balloon
                    // already shown.
                    balloonWindow.showAlignBottom()
                }
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onDismiss() }
            )
        }
    }
}

/**
 * Builds one horizontal tab row from a Sections item. Each index is drawn by the composable that
 * SectionItemsLambda returns, which receives the whole list, the Sections item, the context and
 * onClick.
 */
@Composable
fun SectionRow(section: FeedUiItem.Sections, onClick: (SectionItem) -> Unit) {
    val context = LocalContext.current
    LazyRow(
        modifier = Modifier.padding(top = 8.dp),
        contentPadding = PaddingValues(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Only the entry whose id equals currentSectionId is highlighted (SectionItemsLambda).
        items(section.sections.size) { index ->
            SectionItemsLambda(section.sections, section, context, onClick)(this, index)
        }
    }
}

/** The search bar; its tooltip (layout_tutorial_search) shows below it on the first open. */
@Composable
fun SearchItem(showTooltip: Boolean, onClick: () -> Unit, onTooltipDismiss: () -> Unit) {
    val view = LocalView.current
    // The builder comes from TutorialBalloonBuilder2, which receives the dismiss callback.
    val builder = rememberBalloonBuilder(block = TutorialBalloonBuilder2(onTooltipDismiss))
    Box(modifier = Modifier.padding(horizontal = 16.dp)) {
        // SearchBarContent gets the balloon window, the click handler and showTooltip, so the bar
        // itself controls the tooltip window.
        Balloon(builder = builder) { balloonWindow ->
            SearchBarContent(balloonWindow, onClick, showTooltip)
        }
    }
    // The effect restarts whenever showTooltip changes and gets the current View. Its body comes
    // from SearchItemEffect.
    LaunchedEffect(showTooltip, block = SearchItemEffect(showTooltip, view, null) as suspend CoroutineScope.() -> Unit)
}

/** The token button with the balance; its tooltip (layout_tutorial_credits) shows above it. */
@Composable
fun UserCreditsItem(item: FeedUiItem.UserCredits, onClick: () -> Unit, onTooltipDismiss: () -> Unit) {
    val view = LocalView.current
    // The builder is keyed on forNewUser, so it is rebuilt, together with the dismiss callback it
    // captures, when that flag flips.
    val builder = rememberBalloonBuilder(item.forNewUser, block = TutorialBalloonBuilder(item.forNewUser, onTooltipDismiss))
    Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        // The Balloon is keyed on forNewUser as well, so it is recreated with the new builder. It
        // sits at the end of a full-width row.
        Balloon(modifier = Modifier.align(Alignment.CenterEnd), builder = builder, key = item.forNewUser) { balloonWindow ->
            BalloonWindowContent(item.amount, onClick, item.showTooltip)(balloonWindow)
        }
    }
    // The effect restarts when item.showTooltip changes and gets the current View. Its body comes
    // from UserCreditsEffect.
    LaunchedEffect(item.showTooltip, block = UserCreditsEffect(item.showTooltip, view, null) as suspend CoroutineScope.() -> Unit)
}

/**
 * A 250 dp tall placeholder with the following-tab sign-in message. Its three actions are passed
 * on in the order sign-in, cancel, dismiss.
 */
@Composable
fun FollowingSignInPrompt(
    onSignIn: () -> Unit,
    onCancel: () -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    SignInPlaceholder.Content(
        Modifier
            .fillMaxWidth()
            .height(250.dp)
            .padding(top = 16.dp),
        context.getString(R.string.screen_feed_following_sign_in_message),
        onSignIn,
        onCancel,
        onDismiss
    )
}

@Composable
fun CategoryTitle(category: CategoryItem?, onClick: () -> Unit) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onClick) {
            Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
        }
        // ?: binds looser than ?., so a missing localised name falls back to
        // defaultName.orEmpty(). This gives an empty title when the category or its defaultName is
        // null.
        Text(
            text = category?.names?.get(getLanguageCode(context)) ?: category?.defaultName.orEmpty(),
            style = AppTextStyles.titleMedium
        )
    }
}

/**
 * Shows a Balloon below a box whose width is the given Int in dp, aligned to the end with 16 dp of
 * padding. Clicking the box calls onFirst. Dismissing the balloon calls onSecond, but only when
 * selected.
 */
@Composable
fun TooltipAction(width: Int, enabled: Boolean, selected: Boolean, onFirst: () -> Unit, onSecond: () -> Unit) {
    // Keying the builder on selected rebuilds the dismiss listener when selected changes, so the
    // listener checks the current value.
    val builder = rememberBalloonBuilder(selected) {
        setOnBalloonDismissListener {
            if (selected) {
                onSecond()
            }
        }
    }
    Box(modifier = Modifier.fillMaxWidth()) {
        // key = enabled recreates the balloon when enabled changes, and the effect below then
        // shows it only when enabled is true.
        Balloon(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 16.dp),
            builder = builder,
            key = enabled
        ) { balloonWindow ->
            LaunchedEffect(enabled) {
                if (enabled) {
                    balloonWindow.showAlignBottom()
                }
            }
            // The box has a width but no content or height of its own. Its click area is set by
            // width and whatever height the layout gives it.
            Box(
                modifier = Modifier
                    .width(width.dp)
                    .clickable { onFirst() }
            )
        }
    }
}
