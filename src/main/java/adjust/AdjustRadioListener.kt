/*
 * Reacts to a new checked tab in the adjust radio group by retinting the tab buttons and then
 * reporting the matching toolbar action. Every RadioButton child is sorted into the checked one or
 * the rest. The checked one gets its compound drawables tinted with the primary color and the rest
 * with the dark color. Only after this does the listener forward an action through the view's
 * optional click callback. Tinting happens for any checked id, but only four ids produce an
 * action.
 */
package adjust

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustNavigationView
import toolbar.ToolbarAction
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.common.utils.findChildById

internal class AdjustRadioListener(
    val base: AdjustNavigationView
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val context = base.context

        // find the checked tab button.
        val selectedTabButton = base.binding.adjustRadioGroup
            .findChildById(checkedId)

        // Non-RadioButton children are dropped here, so the later casts to RadioButton hold for
        // every collected view.
        val children = base.binding.adjustRadioGroup.children
            .filter(RadioButtonFilter)
        // The first() call below needs checkedId to name a RadioButton in the group; a cleared
        // group reports -1, which matches no child.
        val selectedChildren = mutableListOf<View>()
        val nonSelectedChildren = mutableListOf<View>()

        // group selected / non-selected tabButtons.
        children.forEach {
            if (it == selectedTabButton) {
                selectedChildren.add(it)
            } else {
                nonSelectedChildren.add(it)
            }
        }

        // change selected tabButtons' tint.
        AdjustNavigationView.tintCompoundDrawables(
            selectedChildren.first() as RadioButton,
            ContextCompat.getColor(base.context, R.color.color_primary_500)
        )

        // change the others unselected tabButtons' tint.
        nonSelectedChildren.forEach {
            AdjustNavigationView.tintCompoundDrawables(
                it as RadioButton,
                ContextCompat.getColor(context, R.color.color_black_700)
            )
        }

        // select tab button click listener.
        when (checkedId) {
            // Ids outside these four only retint the tabs, and a null onItemClicked means nothing
            // is dispatched.
            R.id.decorateRadioButton -> {
                base.onItemClicked?.invoke(ToolbarAction.Decorate)
            }
            R.id.textRadioButton -> {
                base.onItemClicked?.invoke(ToolbarAction.Text)
            }
            R.id.emojiRadioButton -> {
                base.onItemClicked?.invoke(ToolbarAction.Emoji)
            }
            R.id.borderRadioButton -> {
                base.onItemClicked?.invoke(ToolbarAction.Border)
            }
        }
    }
}
