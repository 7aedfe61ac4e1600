/*
 * Builds a two-level bottom-menu for creating stickers: a top list of sticker types, and a submenu
 * of sources for the regular or animated type. StickerMenuContent holds the current level in one
 * remembered StickerKind state. StickerTypeOptions sets that state to open a submenu, and the
 * header and back handling set it back to MAIN. The AI entry and every submenu entry call the
 * caller's callbacks directly. StickerMenuItem draws each row.
 */
package app.mediapicker

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dorrotia.stickers.R
import app.common.utils.BackHandler
import theme.HighlightedItemBackground

/**
 * Public entry point that only forwards its arguments to StickerMenuContent, moving dispatcher to
 * the first position; no state or layout of its own.
 */
@Composable
fun CreateStickerMenu(
    onStaticPhoto: () -> Unit,
    onStaticGif: () -> Unit,
    onStaticFromScratch: () -> Unit,
    dispatcher: OnBackPressedDispatcher?,
    onAnimatedGif: () -> Unit,
    onAnimatedGallery: () -> Unit,
    onAI: () -> Unit,
    showRegular: Boolean,
    showAnimated: Boolean,
    showAI: Boolean
) {
    StickerMenuContent(
        dispatcher,
        onStaticPhoto,
        onStaticGif,
        onStaticFromScratch,
        onAnimatedGif,
        onAnimatedGallery,
        onAI,
        showRegular,
        showAnimated,
        showAI
    )
}

/**
 * One 48dp-high clickable row with an icon and a title; isNew adds the highlighted background and
 * a trailing label image.
 */
@Composable
private fun StickerMenuItem(
    title: String,
    contentDescription: String,
    icon: Int,
    isNew: Boolean = false,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(if (isNew) HighlightedItemBackground else Color.Transparent)
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Horizontal layout is 12dp inset, 32dp icon, 10dp gap, so text starts at 54dp; the 48dp
        // divider inset used elsewhere therefore begins just past the icon's right edge at 44dp.
        Spacer(Modifier.size(12.dp))
        Image(painterResource(icon), contentDescription, Modifier.size(32.dp))
        Spacer(Modifier.size(10.dp))
        Text(
            title,
            style = TextStyle(
                color = Color(0xFF1F1F1F),
                fontSize = 14.sp,
                fontWeight = FontWeight(500),
                letterSpacing = 0.02.sp,
                lineHeight = 17.21.sp
            )
        )
        // The label is drawn only for new items, so rows without it keep their text as the last
        // element.
        if (isNew) {
            Spacer(Modifier.size(16.dp))
            Image(painterResource(R.drawable.ic_new_label), "new label")
        }
    }
}

/**
 * The level shown is driven only by menuMode; the four AnimatedVisibility blocks below each watch
 * one value, so a change of menuMode animates one section out while another animates in.
 */
@Composable
internal fun StickerMenuContent(
    dispatcher: OnBackPressedDispatcher?,
    onStaticPhoto: () -> Unit,
    onStaticGif: () -> Unit,
    onStaticFromScratch: () -> Unit,
    onAnimatedGif: () -> Unit,
    onAnimatedGallery: () -> Unit,
    onAI: () -> Unit,
    showRegular: Boolean,
    showAnimated: Boolean,
    showAI: Boolean
) {
    // Counts enabled flags; with none enabled this is false and the menu starts at MAIN with an
    // empty type list.
    val isSingleOption = listOf(showRegular, showAnimated, showAI).filter { it }.size == 1
    // With exactly one option enabled, its submenu is opened directly.
    val menuMode = remember(isSingleOption) {
        mutableStateOf(
            if (isSingleOption) {
                if (showRegular) {
                    StickerKind.REGULAR
                } else if (showAnimated) {
                    StickerKind.ANIMATED
                } else {
                    // When AI is the only option it has no submenu, so the menu stays at MAIN and
                    // shows the single AI row.
                    StickerKind.MAIN
                }
            } else {
                StickerKind.MAIN
            }
        )
    }
    Column {
        StickerMenuSpacer(Modifier.align(Alignment.CenterHorizontally))
        // Entering content fades and expands over 400ms, while exiting content fades in 66ms and
        // shrinks in 200ms, so the outgoing section clears before the incoming one finishes
        // growing.
        val enterTransition = fadeIn(tween(400)) + expandVertically(tween(400), expandFrom = Alignment.Top)
        val exitTransition = fadeOut(tween(66)) + shrinkVertically(tween(200), shrinkTowards = Alignment.Top)
        // The header with its way back is hidden in single-option mode, because the submenu opened
        // there has no MAIN level to return to.
        val showHeader = menuMode.value != StickerKind.MAIN && !isSingleOption
        if (dispatcher != null) {
            // Gets showHeader as its flag and resets to MAIN in its callback; with a null
            // dispatcher, back presses are not handled here.
            BackHandler(dispatcher, showHeader, { menuMode.value = StickerKind.MAIN })
        }
        AnimatedVisibility(
            visible = showHeader,
            enter = fadeIn() + expandVertically(expandFrom = Alignment.Top),
            exit = fadeOut() + shrinkVertically(shrinkTowards = Alignment.Top)
        ) {
            // Header title follows the open submenu; any mode other than ANIMATED, including
            // REGULAR, shows the regular title, and tapping the header returns to MAIN.
            Text(
                text = stringResource(
                    if (menuMode.value == StickerKind.ANIMATED) {
                        R.string.dialog_create_sticker_menu_animated
                    } else {
                        R.string.dialog_create_sticker_menu_regular
                    }
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { menuMode.value = StickerKind.MAIN }
                    .padding(horizontal = 16.dp, vertical = 12.dp)
            )
        }
        // This 16dp gap is shown only while the header is hidden, so the top spacing changes with
        // it.
        AnimatedVisibility(visible = !showHeader, enter = enterTransition, exit = exitTransition) {
            Spacer(Modifier.size(16.dp))
        }
        AnimatedVisibility(
            visible = menuMode.value == StickerKind.MAIN,
            enter = enterTransition,
            exit = exitTransition
        ) {
            // Regular and animated change the level locally; AI goes straight to the caller's
            // callback without opening a submenu.
            StickerTypeOptions(
                showRegular,
                showAnimated,
                showAI,
                onRegular = { menuMode.value = StickerKind.REGULAR },
                onAnimated = { menuMode.value = StickerKind.ANIMATED },
                onAI = onAI
            )
        }
        AnimatedVisibility(
            visible = menuMode.value == StickerKind.REGULAR,
            enter = enterTransition,
            exit = exitTransition
        ) {
            RegularStickerOptions(onStaticPhoto, onStaticGif, onStaticFromScratch)
        }
        AnimatedVisibility(
            visible = menuMode.value == StickerKind.ANIMATED,
            enter = enterTransition,
            exit = exitTransition
        ) {
            AnimatedStickerOptions(onAnimatedGallery, onAnimatedGif)
        }
    }
}

/**
 * Draws a 32 by 4dp rounded bar centred in a 36dp-high box at the top of the menu.
 */
@Composable
private fun StickerMenuSpacer(modifier: Modifier) {
    Box(modifier.height(36.dp), contentAlignment = Alignment.Center) {
        Box(
            Modifier
                .width(32.dp)
                .height(4.dp)
                .background(Color(0xFF79747E), RoundedCornerShape(100))
        )
    }
}

/**
 * Rows are in gif, then gallery order, the reverse of the parameter order; each lambda calls its
 * own matching callback.
 */
@Composable
internal fun AnimatedStickerOptions(onGalleryPhoto: () -> Unit, onGif: () -> Unit) {
    Column {
        StickerMenuItem(
            stringResource(R.string.dialog_create_sticker_menu_animated_item_gif),
            "gif",
            R.drawable.ic_gif,
            onClick = { onGif() }
        )
        // Divider of 1dp whose padding comes before the background, so the line is drawn from 48dp
        // in to the right edge.
        Box(
            Modifier
                .height(1.dp)
                .padding(start = 48.dp)
                .fillMaxWidth()
                .background(Color(0xFFF2F2F2))
        )
        StickerMenuItem(
            stringResource(R.string.dialog_create_sticker_menu_animated_item_gallery),
            "Video gallery",
            R.drawable.ic_photo,
            onClick = { onGalleryPhoto() }
        )
        Spacer(Modifier.size(16.dp))
    }
}

@Composable
internal fun StickerTypeOptions(
    showRegular: Boolean,
    showAnimated: Boolean,
    showAI: Boolean,
    onRegular: () -> Unit,
    onAnimated: () -> Unit,
    onAI: () -> Unit
) {
    // Each row appears only when its flag is set; the trailing 16dp spacer is always added, even
    // when no row is.
    Column {
        if (showRegular) {
            StickerMenuItem(
                stringResource(R.string.dialog_create_sticker_menu_regular),
                "regular sticker image",
                R.drawable.ic_sticker,
                onClick = { onRegular() }
            )
        }
        // This divider depends only on showAnimated, so it is drawn above the animated row even
        // when the regular row is absent, and no divider goes before the AI row.
        if (showAnimated) {
            Box(
                Modifier
                    .height(1.dp)
                    .padding(start = 48.dp)
                    .fillMaxWidth()
                    .background(Color(0xFFF2F2F2))
            )
        }
        if (showAnimated) {
            StickerMenuItem(
                stringResource(R.string.dialog_create_sticker_menu_animated),
                "animated sticker image",
                R.drawable.ic_animated_sticker,
                isNew = false,
                onClick = { onAnimated() }
            )
        }
        // Only this row passes isNew = true, so it alone gets the highlighted background and
        // label.
        if (showAI) {
            StickerMenuItem(
                stringResource(R.string.dialog_create_sticker_menu_ai),
                "ai sticker image",
                R.drawable.ic_ai_sticker,
                isNew = true,
                onClick = { onAI() }
            )
        }
        Spacer(Modifier.size(16.dp))
    }
}

/**
 * Three source rows for a regular sticker, gallery, gif and scratch, separated by the same inset
 * dividers, each calling its callback directly.
 */
@Composable
internal fun RegularStickerOptions(onGalleryPhoto: () -> Unit, onGif: () -> Unit, onScratch: () -> Unit) {
    Column {
        StickerMenuItem(
            stringResource(R.string.dialog_create_sticker_menu_regular_item_gallery),
            "Photo gallery",
            R.drawable.ic_photo,
            onClick = { onGalleryPhoto() }
        )
        Box(
            Modifier
                .height(1.dp)
                .padding(start = 48.dp)
                .fillMaxWidth()
                .background(Color(0xFFF2F2F2))
        )
        StickerMenuItem(
            stringResource(R.string.dialog_create_sticker_menu_regular_item_gif),
            "gif",
            R.drawable.ic_gif,
            onClick = { onGif() }
        )
        Box(
            Modifier
                .height(1.dp)
                .padding(start = 48.dp)
                .fillMaxWidth()
                .background(Color(0xFFF2F2F2))
        )
        StickerMenuItem(
            stringResource(R.string.dialog_create_sticker_menu_regular_item_scratch),
            "scratch",
            R.drawable.ic_new_sticker,
            onClick = { onScratch() }
        )
        Spacer(Modifier.size(16.dp))
    }
}
