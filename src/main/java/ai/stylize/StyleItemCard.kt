/*
 * Holds a style, a selection flag and a click action, and renders them through StyleItem each time
 * Compose invokes it.
 */
package ai.stylize

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class StyleItemCard(
    private val style: Style,
    private val selected: Boolean,
    private val onClick: Function0<Unit>,
) : Function2<Composer, Int, Unit> {
    @Composable
    override operator fun invoke(composer: Composer, force: Int) {
        StyleItem(style, selected, onClick)
    }
}
