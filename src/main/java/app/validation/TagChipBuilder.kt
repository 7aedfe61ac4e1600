/*
 * Builds tag chips for the tag input view: each chip is inflated from the tag layout, titled with
 * its tag, and wired to remove itself on close-icon click; tag text is read back from the chip's
 * label.
 */
package app.validation

import android.view.LayoutInflater
import android.view.View
import app.dorrotia.stickers.databinding.ViewTagBinding
import com.google.android.material.chip.Chip
import taginput.TagInputView

class TagChipBuilder(
    private val tagView: TagInputView,
) : TagInputView.ChipBuilder {
    override fun getTagText(chipView: View): String =
        (chipView as Chip).text.toString()

    override fun createChip(inflater: LayoutInflater, title: String): Chip =
        ViewTagBinding.inflate(inflater).let { binding ->
            binding.root.apply {
                text = title
                setOnCloseIconClickListener(ChipCloseListener(tagView, binding))
            }
        }
}
