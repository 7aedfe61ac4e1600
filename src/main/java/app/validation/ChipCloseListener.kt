/*
 * Removes a tag when its chip's close icon is clicked, by locating the chip in the tag view; a
 * chip that isn't found (index -1) is ignored.
 */
package app.validation

import android.view.View
import app.dorrotia.stickers.databinding.ViewTagBinding
import taginput.TagInputView

class ChipCloseListener(
    private val tagView: TagInputView,
    private val chipBinding: ViewTagBinding,
) : View.OnClickListener {
    override fun onClick(v: View) {
        chipBinding.root.let { chip ->
            tagView.chipViews.indexOf(chip)
                .takeIf { index -> index != -1 }
                ?.let { index -> tagView.removeTagAt(index) }
        }
    }
}
