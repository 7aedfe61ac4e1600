/*
 * Renders SectionRow for the held Sections state and sends section clicks to onClick.
 */
package app.feed.ui

import androidx.compose.runtime.Composable

class PackRowComposable(val state: FeedUiItem.Sections, val onClick: (SectionItem) -> Unit) {
    @Composable
    operator fun invoke() {
        SectionRow(section = state, onClick = onClick)
    }
}
