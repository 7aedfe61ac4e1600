/*
 * Copies the currently selected id into previousId; when nothing is selected, previousId keeps its
 * old value.
 */
package adjust

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustingFragment

class ConfirmNameCallback(
    private val fragment: AdjustingFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.adjustViewModel.run {
            selectedId.value?.let { previousId.value = it }
        }
    }
}
