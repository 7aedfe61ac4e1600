/*
 * Re-runs CompletionSection with the captured rules list, expanded state and two callbacks. It
 * ignores the changed value Compose passes in and forwards the captured flags with the lowest bit
 * set through updateChangedFlags.
 */
package zalrinix

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.CompletionRule
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.CompletionSection

internal class PackItemsComposeLambda(
    private val items: List<CompletionRule>,
    private val expanded: Boolean,
    private val onFirst: () -> Unit,
    private val onSecond: () -> Unit,
    private val flags: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        CompletionSection(items, expanded, onFirst, onSecond, composer, updateChangedFlags(flags or 1))
    }
}
