/*
 * Holds the fixed composable blocks for the search list's section headers and the trending
 * empty-result message. Each block is a val lambda with an item-scope receiver, so a lazy list or
 * grid can pass it directly as item content. Because the blocks live in an object, the same lambda
 * instances are reused rather than rebuilt at each call site. Every block ends with a Spacer that
 * sets the gap before the next item.
 */
package search2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dorrotia.stickers.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import app.ui.button.TextStyles

internal object SearchComposables {
    val stickerPackHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            modifier = Modifier.padding(start = 8.dp),
            text = stringResource(id = R.string.screen_search_list_header_sticker_pack),
            style = TextStyles.tinyStyle,
        )
        Spacer(modifier = Modifier.height(8.dp))
    }
    /**
     * Same label and indent as stickerPackHeader; only the trailing gap differs, 16dp instead of
     * 8dp.
     */
    val stickerPackHeaderCompact: @Composable LazyItemScope.() -> Unit = {
        Text(
            modifier = Modifier.padding(start = 8.dp),
            text = stringResource(id = R.string.screen_search_list_header_sticker_pack),
            style = TextStyles.tinyStyle,
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
    val trendingNoResults: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // TextAlign.Center keeps wrapped lines centered, while the Column alignment centers
            // each Text box itself.
            Text(
                text = stringResource(id = R.string.screen_search_list_sticker_pack_trending_no_results),
                textAlign = TextAlign.Center,
                style = TextStyles.emphasisStyle,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Reuses the title style with only its color replaced, so every other style attribute
            // matches the title.
            Text(
                text = stringResource(id = R.string.screen_search_list_sticker_pack_trending_no_results_message),
                textAlign = TextAlign.Center,
                style = TextStyles.emphasisStyle.copy(color = Color(0xFF626262)),
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
    val trendingHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.screen_search_list_sticker_pack_trending_header),
            modifier = Modifier.padding(start = 8.dp),
            style = TextStyles.tinyStyle,
        )
        Spacer(modifier = Modifier.height(8.dp))
    }
    /**
     * Uses a LazyGridItemScope receiver, unlike the other blocks, so it only fits grid item
     * content; it also has no start padding.
     */
    val userHeader: @Composable LazyGridItemScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.screen_search_list_header_user),
            style = TextStyles.tinyStyle,
        )
        Spacer(modifier = Modifier.height(8.dp))
    }
}
