/*
 * Draws one section chip for a lazy list row, picked by index from sections. A chip is selected
 * when its id equals the current id of the Sections item. A selected chip has an accent fill,
 * white text and clicks turned off, while the others are white with accent text. The label comes
 * from names for the device language code, or from defaultName when that code is missing.
 */
package app.feed.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import theme.AppColors
import util.getLanguageCode

class SectionItemsLambda(private val sections: List<SectionItem>, private val section: FeedUiItem.Sections, private val context: Context, private val onSectionClick: (SectionItem) -> Unit) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index is not checked, so an index outside sections throws.
        val item = sections[index]
        // Selection is matched by id, not by position, so it holds even when the list order
        // changes.
        val selected = section.current == item.id
        val shape = RoundedCornerShape(22.dp)
        // The modifier order matters. Clip comes before clickable, so the ripple stays inside the
        // rounded shape. Clickable comes before padding, so the padded area also takes taps.
        // Clicks are turned off on the selected chip, so tapping the current section does not call
        // onSectionClick again.
        Text(modifier = (if (selected) Modifier.background(AppColors.accent, shape = shape) else Modifier.background(Color.White, shape = shape)).border(1.dp, Color(0xFFDEDEDE), shape = shape).clip(shape).clickable(enabled = !selected, onClick = ItemClickAction(onSectionClick, item)).padding(start = 32.dp, top = 11.dp, end = 32.dp, bottom = 11.dp), text = item.names[getLanguageCode(context)]
            ?: item.defaultName, textAlign = TextAlign.Center, color = if (selected) Color.White else AppColors.accent, fontSize = 14.sp, letterSpacing = 0.03.em, fontWeight = FontWeight.Medium)
    }
}
