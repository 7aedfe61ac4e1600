/*
 * Runs image segmentation on the cropping view's edited bitmap off the main thread and hands the
 * result to AutoEraseDialog. A processing message is shown while segmentation runs. A missing
 * segmenter or an empty result ends in a general error. On confirm, the chosen labels are rendered
 * as a mask against the current edited bitmap and saved. Cancel and confirm are each reported to
 * analytics.
 */
package app.cropping

import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.tensorflow.lite.support.image.TensorImage
import segmentation.SegmentMaskRenderer
import app.common.utils.dismissOnDestroy
import app.common.utils.showGeneralError

/**
 * Segments the edited bitmap and shows the auto erase dialog for the result.
 * */
internal suspend fun CroppingFragment.processAutoErase() {
    val bitmap = binding.croppingView.getEditedBitmap() ?: return
    showProcessingMessage()
    val segment = withContext(Dispatchers.Default) {
        val segmenter = loadSegmenter() ?: run {
            return@withContext null
        }

        val image = TensorImage.fromBitmap(bitmap)
        segmenter.segment(image).firstOrNull()
    }

    // Using launchWhenCreated makes the hide wait while the lifecycle is below CREATED, instead of
    // touching views early.
    lifecycle.coroutineScope.launchWhenCreated { hideProcessingMessage() }

    if (segment == null) {
        return showGeneralError(requireContext())
    }

    AutoEraseDialog(requireContext(), lifecycleScope, bitmap, segment) { result ->
        when (result) {
            AutoEraseDialog.AutoEraseResult.Dismissed -> {
                cropViewModel.analyticsService.autoEraseCancel()
            }
            is AutoEraseDialog.AutoEraseResult.Confirmed -> {
                // The edited bitmap is fetched again at confirm time. If it is null, nothing is
                // saved, but the confirm is still reported.
                binding.croppingView.getEditedBitmap()?.let { bitmap ->
                    val combinedData = SegmentMaskRenderer.renderMask(
                        segment = result.segment,
                        origin = bitmap,
                        selectedLabels = result.selectedLabels,
                        draw = false,
                    )
                    saveEditedBitmap(combinedData, binding.croppingView.imageData)
                }
                cropViewModel.analyticsService.autoEraseConfirm()
            }
        }
    }.apply {
        dismissOnDestroy(viewLifecycleOwner)
        show()
        // Because this is set after show, outside touches do not cancel the dialog. A back press
        // still cancels it through its cancel listener.
        setCanceledOnTouchOutside(false)
    }

}
