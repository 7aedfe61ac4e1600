/*
 * Mirrors the alignment held in the LiveData onto the fragment's alignment radio group, checking
 * the button that matches LEFT, RIGHT or CENTER.
 */
package fontpicker

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.Alignment
import android.widget.RadioGroup
import androidx.lifecycle.Observer
import app.dorrotia.stickers.R

class AlignmentObserver(val fragment: FontPickerFragment) : Observer<Alignment?> {
    override fun onChanged(value: Alignment?) {
        val checkedRadioButtonId = when (value!!) {
            Alignment.LEFT -> R.id.leftAlignment
            Alignment.RIGHT -> R.id.rightAlignment
            Alignment.CENTER -> R.id.centerAlignment
            else -> return
        }

        val group: RadioGroup = fragment.binding.alignmentView
        group.check(checkedRadioButtonId)
    }
}
