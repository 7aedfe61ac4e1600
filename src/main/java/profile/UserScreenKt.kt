/*
 * Renders a user's profile screen: a scrolling list with the profile header and details, a pinned
 * top bar, and a card per sticker pack, plus a bottom sheet for confirming an unfollow. UserScreen
 * reads the view model's state and passes it to the stateless UserFeed. Most UI callbacks log
 * analytics and then call viewModel.sendEvent. A LaunchedEffect collects viewModel.events and
 * turns each event into navigation, a URL open, a clipboard copy, a share chooser or showing the
 * sheet. Follow and unfollow skip events and launch the view model's suspend calls directly. One
 * ModalBottomSheetState is shared: UserScreen shows the sheet and UnfollowSheetContent hides it.
 */
package profile

import analytics.FollowSource
import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dorrotia.stickers.R
import app.dorrotia.stickers.user.ui.ProfileShareComponentReceiver
import app.config3.profileLink
import app.ui.button.TextStyles
import app.ui.button.primaryButton as FollowButton
import app.ui.button.secondaryButton as FollowingButton
import app.dorrotia.ui.cards.PackCard
import app.ui.button.outlinedButton as UnfollowButton
import kotlinx.coroutines.launch
import profilecomponents.ProfileAvatar
import profilecomponents.ProfileCover
import app.avatar.ShareButtonBar as ProfileShareActions
import app.avatar.ProfileStats
import app.avatar.ActionRow as ShareActions
import profilecomponents.ShareButtonBar
import app.common.utils.AndroidUtils.copyToClipboard
import app.common.utils.AndroidUtils.openUrl
import app.common.utils.AndroidUtils.startActivitySafely
import app.common.utils.createShareTextChooser
import app.common.utils.showGeneralError

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UserScreen(onViewPack: (String) -> Unit, onClose: () -> Unit, onFollowers: (String) -> Unit, onFollowing: (String) -> Unit, onAuth: () -> Unit, viewModel: UserViewModel = viewModel()) {

    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Starts hidden, and skipHalfExpanded makes show() open the sheet fully with no half-open
    // stop.
    val sheetState = rememberModalBottomSheetState(

        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true

    )

    // Used only for rendering; the callbacks below read viewModel.state.value when they run, so a
    // click acts on the latest user even if this composition is older.
    val state = viewModel.state.collectAsStateWithLifecycle().value

    UserFeed(state = state,

        onBack = {
            viewModel.analytics.logProfileBackClick(viewModel.userId)
            viewModel.sendEvent(UserEvent.Back)
        },

        onViewPack = { id -> viewModel.sendEvent(UserEvent.ViewPack(viewModel.state.value.user.id, id)) },

        onInstagram = {
            val instagram = viewModel.state.value.user.instaUsername
            if (instagram != null) {
                // Analytics and the open both happen only when a handle exists; the handle becomes
                // one path segment with a trailing slash.
                viewModel.analytics.logProfileInstagramClick(viewModel.userId)
                viewModel.sendEvent(UserEvent.OpenUrl("https://www.instagram.com/$instagram/"))
            }
        },

        onWebLink = {
            val webLink = viewModel.state.value.user.webLink
            if (webLink != null) {
                // The stored link is opened exactly as given, with no scheme or format check here.
                viewModel.analytics.logProfileWebLinkClick(viewModel.userId)
                viewModel.sendEvent(UserEvent.OpenUrl(webLink))
            }
        },

        onShare = {
            val userId = viewModel.state.value.user.id
            val link = viewModel.config.value.profileLink(viewModel.state.value.user.id)
            viewModel.sendEvent(UserEvent.Share(userId, link))
        },

        onCopyLink = {
            viewModel.analytics.logProfileCopyLinkClick(viewModel.userId)
            viewModel.sendEvent(UserEvent.CopyLink(viewModel.config.value.profileLink(viewModel.state.value.user.id)))
        },

        onFollowers = {
            viewModel.analytics.logProfileFollowersClick()
            viewModel.sendEvent(UserEvent.OpenFollowers(viewModel.userId))
        },

        onFollowing = {
            viewModel.analytics.logProfileFollowingClick()
            viewModel.sendEvent(UserEvent.OpenFollowing(viewModel.userId))
        },

        onFollow = { viewModel.viewModelScope.launch { viewModel.follow() } },

        onUnfollow = { viewModel.sendEvent(UserEvent.ShowUnfollowSheet) },

    )

    // unfollow() runs in viewModelScope, so it outlives this composable; closing the sheet is left
    // to UnfollowSheetContent.
    UnfollowBottomSheet(sheetState = sheetState, onUnfollow = {
        viewModel.analytics.logUnfollowClick(FollowSource.PROFILE)
        viewModel.viewModelScope.launch { viewModel.unfollow() }
    })

    // Any change to a key cancels the running collection and starts a new one, so handlers never
    // call stale callbacks or an old context.
    LaunchedEffect(onViewPack, onClose, onFollowers, onFollowing, onAuth, context) {

        // collect suspends for the life of the effect and handles events one at a time, in order.
        viewModel.events.collect { event ->

            when (event) {
                is UserEvent.ViewPack -> onViewPack(event.packId)
                is UserEvent.OpenUrl -> context.openUrl(event.url)
                // Events without a payload are single objects and are matched by equality; the
                // others are matched by type.
                UserEvent.ShowError -> showGeneralError(context)
                UserEvent.Back -> onClose()
                is UserEvent.CopyLink -> context.copyToClipboard(event.link)
                is UserEvent.Share -> {
                    // The user id goes in an extra on an intent aimed at
                    // ProfileShareComponentReceiver, which createShareTextChooser receives
                    // together with the link.
                    val intent = Intent(context, ProfileShareComponentReceiver::class.java)
                        .putExtra("arg-user-id", event.userId)
                    context.startActivitySafely(context.createShareTextChooser(event.link, intent))
                }
                is UserEvent.OpenFollowers -> onFollowers(event.userId)
                is UserEvent.OpenFollowing -> onFollowing(event.userId)
                // show() suspends while the sheet animates, so it runs in the composition scope
                // and the collector stays free for the next event.
                UserEvent.ShowUnfollowSheet -> scope.launch { sheetState.show() }
                // This file never sends Auth; it only forwards it to onAuth.
                UserEvent.Auth -> onAuth()
            }

        }

    }

}

/**
 * Stateless: all data arrives in state and all actions leave through the callbacks.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun UserFeed(state: UserScreenState, onBack: () -> Unit, onViewPack: (String) -> Unit, onInstagram: () -> Unit, onWebLink: () -> Unit, onShare: () -> Unit, onCopyLink: () -> Unit, onFollowers: () -> Unit, onFollowing: () -> Unit, onFollow: () -> Unit, onUnfollow: () -> Unit) {

    // This one list state drives scrolling and also the showTopBarActions flag.
    val listState = rememberLazyListState()

    // True once the profile item has scrolled out of view.
    val showTopBarActions = remember { derivedStateOf { listState.firstVisibleItemIndex > 0 } }

    LazyColumn(

        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),

        state = listState,
        contentPadding = PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)

    ) {

        // The profile body is item 0, so firstVisibleItemIndex > 0 means it is fully off screen:
        // at the top the index is 0 and the flag is false; once the body scrolls away the header
        // at index 1 is first and the flag becomes true.
        item {

            UserProfileBody(user = state.user, onInstaClick = onInstagram, onWebLinkClick = onWebLink, onShare = onShare, onCopyLink = onCopyLink, onBack = onBack, openFollowers = onFollowers, openFollowing = onFollowing, onFollowClick = onFollow, onFollowingClick = onUnfollow)

        }

        // Stays pinned at the top once scrolled to, so its back and share controls take over from
        // the ones in the scrolled-away header.
        stickyHeader {

            ProfileTopBar(showTopBarActions.value, onShare, onCopyLink, onBack)

        }

        // No key is given, so pack items are tracked by position.
        items(state.stickerPacks) { pack ->

            StickerPackCard(pack.id, pack.name, pack.count, pack.size, pack.stickers, onViewPack)

        }

    }

}

@Composable
fun UserProfileBody(user: User, onInstaClick: () -> Unit, onWebLinkClick: () -> Unit, onShare: () -> Unit, onCopyLink: () -> Unit, onBack: () -> Unit, openFollowers: () -> Unit, openFollowing: () -> Unit, onFollowClick: () -> Unit, onFollowingClick: () -> Unit) {

    ProfileHeader(
        modifier = Modifier,
        avatarUrl = user.avatarPhotoUri,
        coverUrl = user.coverPhotoUri,
        followers = user.followers,
        following = user.following,
        packs = user.packs,
        onBack = onBack,
        onShare = onShare,
        onCopyLink = onCopyLink,
        openFollowers = openFollowers,
        openFollowing = openFollowing
    )

    // Bio is shown whenever it is non-null, even when empty; description below needs to be
    // non-empty.
    user.bio?.let {

        Text(it, modifier = Modifier.fillMaxWidth().padding(start = 8.dp), textAlign = TextAlign.Start, style = TextStyles.bodyLargeStyle)

    }

    if (!user.description.isNullOrEmpty()) {

        Spacer(Modifier.size(4.dp))

        Text(user.description, modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp), color = Color(0xFF1F1F1F), textAlign = TextAlign.Start, style = TextStyles.captionStyle)

    }

    // The row appears if either value is present; the null one is passed through for
    // ShareButtonBar to handle.
    if (user.instaUsername != null || user.webLink != null) {

        Spacer(Modifier.size(8.dp))

        ShareButtonBar(Modifier, user.instaUsername, user.webLink, onInstaClick, onWebLinkClick)

    }

    // On the user's own profile nothing below appears: no spacer and no follow button.
    if (user.isMe) return

    Spacer(Modifier.size(18.dp))

    // While followProcessing is true, both buttons are disabled and show loading, so taps are
    // ignored until the request finishes. Tapping Following does not unfollow; it only opens the
    // confirmation sheet.
    if (user.followedByMe) {

        FollowingButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            onClick = onFollowingClick,
            text = stringResource(R.string.screen_user_button_following),
            enabled = !user.followProcessing,
            loading = user.followProcessing,
            icon = { Icon(Icons.Filled.Check, contentDescription = null) }
        )

    } else {

        FollowButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            onClick = onFollowClick,
            text = stringResource(R.string.screen_user_button_follow),
            enabled = !user.followProcessing,
            loading = user.followProcessing
        )

    }

}

/**
 * Only each sticker's imageUri reaches PackCard, and the pack id is captured in the click lambda,
 * so the card itself never handles the id.
 */
@Composable
fun StickerPackCard(id: String, name: String, count: Int, size: Int, stickers: List<Sticker>, onClick: (String) -> Unit) {

    val list = stickers.map { it.imageUri }

    PackCard(
        name = name,
        count = count,
        size = size,
        stickers = list,
        onClick = { onClick(id) }
    )

}

/**
 * Lays out the header in a ConstraintLayout: the cover across the top, back and share buttons over
 * its corners, the avatar on its lower edge, and stats to the right of the avatar.
 */
@Composable
fun ProfileHeader(modifier: Modifier, avatarUrl: String?, coverUrl: String?, followers: Int, following: Int, packs: Int, onBack: () -> Unit, onShare: () -> Unit, onCopyLink: () -> Unit, openFollowers: () -> Unit, openFollowing: () -> Unit) {

    ConstraintLayout(

        modifier
            .fillMaxWidth()

    ) {

        val (backButton, avatar, cover) = createRefs()
        val shareActions = createRef()
        val stats = createRef()

        ProfileCover(Modifier.constrainAs(cover) {
            top.linkTo(parent.top)
            linkTo(start = parent.start, end = parent.end)
        }, coverUrl)

        // The avatar sits centred on the bottom edge of the cover.
        ProfileAvatar(Modifier.constrainAs(avatar) {
            linkTo(top = cover.bottom, bottom = cover.bottom)
            // A bias of 0.05 puts 5% of the free width before the avatar, keeping it near the
            // start edge.
            linkTo(start = parent.start, end = parent.end, bias = 0.05f)
        }, avatarUrl)

        // Overlays the cover's top-start corner: 8dp down, 16dp in, as a 32dp dark translucent
        // circle.
        IconButton(
            onClick = { onBack() },
            modifier = Modifier
                .constrainAs(backButton) {
                    top.linkTo(parent.top, 8.dp)
                    start.linkTo(parent.start, 16.dp)
                }
                .background(Color(0xB31F1F1F), CircleShape)
                .size(32.dp)
        ) {

            Icon(painterResource(R.drawable.ic_back), contentDescription = null)

        }

        // Mirrors the back button at the top-end corner, with the same 8dp and 16dp insets.
        ProfileShareActions(Modifier.constrainAs(shareActions) {
            top.linkTo(parent.top, 8.dp)
            end.linkTo(parent.end, 16.dp)
        }, onShare, onCopyLink)

        // The bottom link to the parent's bottom, with 8dp margins, sets how tall the header
        // extends below the cover.
        ProfileStats(Modifier.constrainAs(stats) {
            top.linkTo(cover.bottom, 8.dp)
            bottom.linkTo(parent.bottom, 8.dp)
            start.linkTo(avatar.end)
            end.linkTo(parent.end)
            // fillToConstraints stretches the stats across the whole gap between the avatar's end
            // and the parent's end.
            width = Dimension.fillToConstraints
        }, followers, following, packs, openFollowers, openFollowing)

    }

}

/**
 * content is empty, so only the sheet draws; the screen itself is composed separately in
 * UserScreen.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UnfollowBottomSheet(sheetState: ModalBottomSheetState, onUnfollow: () -> Unit) {

    ModalBottomSheetLayout(

        sheetContent = { UnfollowSheetContent(sheetState, onUnfollow) },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),

        content = { }

    )

}

/**
 * The click starts hide() and calls onUnfollow at once, without waiting for the sheet to finish
 * closing.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UnfollowSheetContent(sheetState: ModalBottomSheetState, onUnfollow: () -> Unit) {

    val scope = rememberCoroutineScope()

    Column(Modifier.padding(24.dp)) {

        UnfollowButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.screen_user_button_unfollow),
            onClick = {
                scope.launch { sheetState.hide() }
                onUnfollow()
            }
        )

    }

}

/**
 * The top bar is 32dp of content plus 32dp top and 8dp bottom padding, 72dp in all.
 */
@Composable
fun ProfileTopBar(showShare: Boolean, onShare: () -> Unit, onCopyLink: () -> Unit, onBack: () -> Unit) {

    Box(
        Modifier
            .background(Color.White)
            // Consumes taps so they don't fall through to the list.
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { }
            .padding(start = 16.dp, top = 32.dp, bottom = 8.dp)
            .fillMaxWidth()
            .height(32.dp),
        contentAlignment = Alignment.CenterStart
    ) {

        Row(verticalAlignment = Alignment.CenterVertically) {

            // The back icon is shown only with the share actions, after the header's own back
            // button has scrolled away. Inside the Row it uses the row's default enter and exit
            // transitions.
            AnimatedVisibility(visible = showShare) {

                Icon(
                    painterResource(R.drawable.ic_back),
                    "Back",
                    Modifier
                        .padding(end = 12.dp)
                        .clickable { onBack() },
                    tint = Color(0xFF5B5B5B)
                )

            }

            Text(stringResource(R.string.screen_user_label_sticker_packs), style = TextStyles.titleLargeStyle)

        }

        // Fades only, and is pinned to the bar's end, apart from the Row.
        AnimatedVisibility(
            visible = showShare,
            modifier = Modifier.align(Alignment.CenterEnd),
            enter = fadeIn(),
            exit = fadeOut()
        ) {

            ShareActions(onShare, onCopyLink)

        }

    }

}
