/*
 * Shows a segmentation result over the source bitmap and lets the user pick which labels to keep
 * before confirming. The layout is inflated and checked into a binding when the dialog is
 * constructed. onCreate wires the buttons, fills a horizontal list with the labels that cover
 * enough of the mask, and renders the first preview through SegmentMaskRenderer. The OK button
 * reads the checked state from the adapter's items to build the result. Each button reports an
 * AutoEraseResult through onResult and then dismisses the dialog.
 */
package app.cropping

import adapter.LabelAdapter
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dorrotia.stickers.R
import databinding.AutoEraseDialogBinding
import app.ui.binding.ImagePairBinding
import app.recycler.decor.EdgeSpacingDecoration
import app.recycler.decor.ItemGapDecoration
import app.ui.holder.BaseViewHolder
import org.tensorflow.lite.task.gms.vision.segmenter.Segmentation
import segmentation.SegmentMaskRenderer
import app.common.utils.dpToPx

/**
 * impl is only handed to the adapter as its lifecycle owner. onResult is called by the buttons
 * here and by DialogCancelListener when the dialog is cancelled.
 */
internal class AutoEraseDialog(
    context: Context,
    impl: LifecycleCoroutineScope,
    private val sourceBitmap: Bitmap,
    private val segment: Segmentation,
    val onResult: (AutoEraseResult) -> Unit,
) : Dialog(context) {

    /**
     * A missing view fails here, at construction, rather than later in onCreate, and the error
     * names the missing resource.
     */
    private val binding: AutoEraseDialogBinding = layoutInflater.inflate(
        R.layout.dialog_auto_erase, null, false
    ).let { root ->
        // Every view of the layout must be present, the title included
        fun <T : View> requireView(id: Int): T =
            root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val cancelTextView = requireView<TextView>(R.id.cancelTextView)
        val contentImageView = requireView<ImageView>(R.id.contentImageView)
        val labelsRecyclerView = requireView<RecyclerView>(R.id.labelsRecyclerView)
        val messageTextView = requireView<TextView>(R.id.messageTextView)
        val okTextView = requireView<TextView>(R.id.okTextView)
        // The title is only checked for presence; the binding does not keep it.
        requireView<TextView>(R.id.titleTextView)
        AutoEraseDialogBinding(
            root = root as FrameLayout,
            cancelTextView = cancelTextView,
            contentImageView = contentImageView,
            labelsRecyclerView = labelsRecyclerView,
            messageTextView = messageTextView,
            okTextView = okTextView,
        )
    }

    /**
     * The OK button takes the selected label ids from this adapter's items, so their isChecked
     * values decide the confirmed result.
     */
    internal val adapter = LabelAdapter(
        lifecycleOwner = impl,
        layout = R.layout.item_auto_erase_label,
        holderFactory = ViewHolderFactory(this),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.setBackgroundDrawableResource(R.drawable.dialog_bg)
        // requestFeature has to run before setContentView, because Android throws once content has
        // been added.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        // Covers cancels such as a back press. The cancel button calls dismiss, which does not
        // trigger this listener, so either path reports Dismissed once.
        setOnCancelListener(DialogCancelListener(this))
        binding.cancelTextView.setOnClickListener { onResult(AutoEraseResult.Dismissed); dismiss() }
        binding.okTextView.setOnClickListener {
            onResult(
                AutoEraseResult.Confirmed(
                    segment = segment,
                    selectedLabels = adapter.items.filter { it.isChecked }.map { it.id }.toSet(),
                )
            )
            dismiss()
        }

        val layoutManager = LinearLayoutManager(
            /* context = */ context,
            /* orientation = */ RecyclerView.HORIZONTAL,
            /* reverseLayout = */ false
        )

        binding.labelsRecyclerView.apply {
            this.layoutManager = layoutManager
            adapter = this@AutoEraseDialog.adapter
            addItemDecoration(ItemGapDecoration(10.dpToPx().toInt()))
            val edgeSpacing = 24.dpToPx().toInt()
            addItemDecoration(EdgeSpacingDecoration(0, 0, edgeSpacing, edgeSpacing))
        }

        val labels = segment.coloredLabels

        // The first coloredLabels entry is skipped and never listed. Every other label starts
        // checked and uses its full-alpha color.
        val listItems = labels.drop(1).map { label ->
            Label(
                id = label.getlabel(),
                color = SegmentMaskRenderer.colorForLabel(label, 255),
                isChecked = true
            )
        }

        // Every item is still checked here, so this set holds every listed label id.
        val selectedLabels = listItems.filter { it.isChecked }.map { it.id }.toSet()
        val coloredLabels = segment.coloredLabels
        // The first mask holds one category index per pixel, and each index is used to look up an
        // entry in coloredLabels.
        val categoryMask = segment.masks.first().buffer.array()

        val labelCounts = mutableMapOf<String, Int>()
        val maskColors = IntArray(categoryMask.size)

        // Counts pixels for every label name, the skipped first entry included, so the percentages
        // below are shares of the whole mask.
        for (i in categoryMask.indices) {
            val category = categoryMask[i].toInt()
            val coloredLabel = coloredLabels[category]
            val labelName = coloredLabel.getlabel()
            labelCounts[labelName] = (labelCounts[labelName] ?: 0) + 1
            maskColors[i] = if (selectedLabels.contains(coloredLabel.getlabel())) {
                SegmentMaskRenderer.colorForLabel(coloredLabel, 255)
            } else {
                Color.TRANSPARENT
            }
        }


        // Equals the number of mask pixels, since maskColors has one entry per categoryMask value.
        val totalPixels = maskColors.size
        val labelPercentages = labelCounts.mapValues { it.value.toFloat() / totalPixels }
        // Keeps labels that cover strictly more than 5% of the pixels. In a 1000-pixel mask, a
        // label with 60 pixels (0.06) stays and one with 50 pixels (0.05) is dropped. A label
        // absent from the mask has no count, gives null, and is dropped.
        val listFiltered = listItems.filterTo(ArrayList()) {
            labelPercentages[it.id]?.let { p -> p > 0.05f } == true
        }
        // With one label or none there is nothing to choose, so the message and list are hidden,
        // and updatePreview then passes draw = false.
        if (listFiltered.size <= 1) {
            binding.messageTextView.visibility = View.GONE
            binding.labelsRecyclerView.visibility = View.GONE
        }
        adapter.submitList(
            listFiltered,
            LabelDiffCallback(listFiltered, adapter.items),
            null
        )

        // The first preview is rendered from the filtered list directly.
        updatePreview(listFiltered)
    }

    /**
     * Only checked ids reach the renderer, and draw is true only when more than one label is
     * listed.
     */
    fun updatePreview(items: ArrayList<Label>) {
        val selectedLabels = items.filter { it.isChecked }.map { it.id }.toSet()
        val mask = SegmentMaskRenderer.renderMask(
            segment = segment,
            origin = sourceBitmap,
            selectedLabels = selectedLabels,
            draw = items.size > 1,
        )
        binding.contentImageView.setImageBitmap(mask)
    }

    /**
     * Dismissed covers both the cancel button and a dialog cancel. Confirmed carries the
     * segmentation and the checked label ids.
     */
    sealed class AutoEraseResult {
        object Dismissed : AutoEraseResult()
        class Confirmed(
            val segment: Segmentation,
            val selectedLabels: Set<String>,
        ) : AutoEraseResult()
    }

    data class Label(
        val id: String,
        val color: Int,
        val isChecked: Boolean
    )

    class LabelViewHolder(
        itemView: View,
        internal val onClick: (Label) -> Unit
    ) : BaseViewHolder<Label>(itemView) {

        /**
         * The item root itself must be an ImageView, or the cast fails when the holder is created.
         */
        private val binding = ImagePairBinding(itemView as ImageView, itemView)

        override fun bind(data: Label) {
            binding.imageView.apply {
                setBackgroundColor(data.color)
                // Hands back the Label as it was bound, including its checked state at bind time.
                setOnClickListener {
                    onClick(data)
                }

                // Resource 0 clears the image, so an unchecked label shows only its color.
                setImageResource(R.drawable.ic_done.takeIf {
                    data.isChecked
                } ?: 0)
            }
        }

    }
}
