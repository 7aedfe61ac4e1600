/*
 * Draws three rows of 40dp sticker images that slide sideways on their own in an endless loop.
 * Each row is a HorizontalPager with user scrolling turned off, and it spans a huge page range.
 * Page numbers are shifted by the start page and wrapped onto the seven drawables of that row in
 * stickerRows. A LaunchedEffect keyed on a random string scrolls all three pagers at once and
 * waits for them. It then writes a new key, which makes the effect run again.
 */
package app.auth.signup

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.dorrotia.stickers.R
import coil.compose.AsyncImage
import coil.request.ImageRequest
import java.util.UUID
import kotlinx.coroutines.async

/**
 * StickerImage reads a row only at indexes 0 to 6 from wrapIndex, so each row needs at least seven
 * entries, and any entries past the seventh never show.
 */
val stickerRows = arrayOf(
    arrayOf(
        R.drawable.img_row_0_0,
        R.drawable.img_row_0_1,
        R.drawable.img_row_0_2,
        R.drawable.img_row_0_3,
        R.drawable.img_row_0_4,
        R.drawable.img_row_0_5,
        R.drawable.img_row_0_6,
    ), arrayOf(
        R.drawable.img_row_1_0,
        R.drawable.img_row_1_1,
        R.drawable.img_row_1_2,
        R.drawable.img_row_1_3,
        R.drawable.img_row_1_4,
        R.drawable.img_row_1_5,
        R.drawable.img_row_1_6,
    ), arrayOf(
        R.drawable.img_row_2_0,
        R.drawable.img_row_2_1,
        R.drawable.img_row_2_2,
        R.drawable.img_row_2_3,
        R.drawable.img_row_2_4,
        R.drawable.img_row_2_5,
        R.drawable.img_row_2_6,
    )
)

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StickerShowCase(modifier: Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
    ) {
        // Pagers start in the middle of an effectively endless page range so they can scroll both ways
        val rowOneOffset = rememberPagerState(initialPage = Int.MAX_VALUE / 2) { Int.MAX_VALUE }
        val rowTwoOffset = rememberPagerState(initialPage = Int.MAX_VALUE / 2) { Int.MAX_VALUE }
        val rowThreeOffset = rememberPagerState(initialPage = Int.MAX_VALUE / 2) { Int.MAX_VALUE }

        // Serves only as the LaunchedEffect key: its text is never read, only replaced to trigger
        // another run, and it starts empty.
        val updateCount = remember { mutableStateOf("") }

        // Subtracting the start page makes the first visible page column 0; the page just left of
        // it, Int.MAX_VALUE / 2 - 1, gives -1, which wrapIndex turns into 6.
        HorizontalPager(
            state = rowOneOffset,
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 32.dp),
            pageSize = PageSize.Fixed(40.dp),
            pageSpacing = 12.dp,
            userScrollEnabled = false
        ) { page ->
            StickerImage(0, wrapIndex(page - Int.MAX_VALUE / 2))
        }

        Spacer(modifier = Modifier.height(24.dp))

        HorizontalPager(
            state = rowTwoOffset,
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 32.dp),
            pageSize = PageSize.Fixed(40.dp),
            pageSpacing = 12.dp,
            userScrollEnabled = false
        ) { page ->
            StickerImage(1, wrapIndex(page - Int.MAX_VALUE / 2))
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Unlike the first two rows, this row has no side padding, so its stickers start at the
        // left edge and the rows look offset from each other.
        HorizontalPager(
            state = rowThreeOffset,
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 0.dp),
            pageSize = PageSize.Fixed(40.dp),
            pageSpacing = 12.dp,
            userScrollEnabled = false
        ) { page ->
            StickerImage(2, wrapIndex(page - Int.MAX_VALUE / 2))
        }

        // Each run scrolls all rows, then a new key restarts the effect so the animation loops
        LaunchedEffect(updateCount.value) {
            // Each async runs in the effect's scope, so the three scrolls run together. The
            // distances are pixels, not dp, and 300 px over 5000 ms with linear easing is a steady
            // 60 px per second.
            val anim1 = async {
                rowOneOffset.animateScrollBy(
                    300f,
                    tween(durationMillis = 5000, easing = LinearEasing)
                )
            }
            val anim2 = async {
                // A negative distance moves this middle row the other way from rows one and three.
                rowTwoOffset.animateScrollBy(
                    -300f,
                    tween(durationMillis = 5000, easing = LinearEasing)
                )
            }
            val anim3 = async {
                rowThreeOffset.animateScrollBy(
                    300f,
                    tween(durationMillis = 5000, easing = LinearEasing)
                )
            }

            // The key changes only after all three scrolls finish. Leaving composition cancels the
            // effect along with its async children.
            anim1.await()
            anim2.await()
            anim3.await()

            // Each random UUID is a new key, so the effect starts again from wherever the pagers
            // stopped, and the motion never jumps back.
            updateCount.value = UUID.randomUUID().toString()
        }
    }
}

@Composable
fun StickerImage(
    row: Int,
    col: Int
) {
    val context = LocalContext.current
    // The row must be 0 to 2, and the column must be 0 to 6.
    val asset = stickerRows[row][col]

    // A null contentDescription marks the image as decorative for accessibility. Crossfade fades
    // each sticker in once Coil has loaded it.
    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(asset)
            .crossfade(true)
            .build(),
        contentDescription = null,
        modifier = Modifier.size(40.dp)
    )
}

// Maps any page index onto one of the seven stickers of a row
fun wrapIndex(index: Int): Int {
    // floorMod keeps negative pages in range: floorMod(-1, 7) is 6, whereas -1 % 7 is -1 and would
    // fail as an array index.
    return Math.floorMod(index, 7)
}
