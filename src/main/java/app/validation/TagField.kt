/*
 * Compose wrapper around the view-based tag input: it keeps the view's chips in step with the tags
 * list, forwards typed tags and whole-list changes to the callbacks, and tints a thin underline by
 * focus. Focus lives in remembered Compose state that the view's focus listener writes, so a focus
 * change recomposes the underline.
 */
package app.validation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import taginput.TagInputView

@Composable
fun TagField(
    modifier: Modifier,
    tags: List<String>,
    onAddTag: (String) -> Unit,
    onTagsChange: (List<String>) -> Unit,
) {
    val focusState = remember { mutableStateOf(false) }

    Column(modifier = modifier) {
        // Listeners are attached once in factory; update diffs against the view's current tags so
        // unchanged chips stay, e.g. view [a, b] with state [b, c] removes a and adds c.
        AndroidView(
            factory = { context ->
                TagInputView(context).apply {
                    chipBuilder = TagChipBuilder(this)
                    textChangeListener = TextChangeListener(onAddTag)
                    tagsChangeListener = TagsChangeListener(onTagsChange)
                    textFocusListener = TextFocusListener(focusState)
                }
            },
            update = { view ->
                view.getTags().let { existingTags ->
                    // Remove tags not in new state
                    existingTags.forEach { tag ->
                        if (tag !in tags) view.removeTagByText(tag)
                    }
                    // Add missing tags
                    tags.forEach { tag ->
                        if (tag !in existingTags) view.addTag(tag)
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
        )

        // Underline color follows focusState, which TextFocusListener sets.
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(
                    if (focusState.value) LightBlue else LightGray
                ),
        )
    }
}

private val LightGray = Color(0xffeaeaea)
private val LightBlue = Color(0xffaebaeb)
