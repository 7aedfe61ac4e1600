// Stand-in for the TFLite Play-services task library's image segmenter (not served here): there is no
// Play services TFLite runtime on this host (see com.google.android.gms.tflite.java.TfLite), so creating
// a segmenter fails and the caller's no-segmenter path runs.
package org.tensorflow.lite.task.gms.vision.segmenter

import android.content.Context
import org.tensorflow.lite.support.image.TensorImage

class ImageSegmenter private constructor() {

    /** Segments the image; never reached, since no segmenter can be created here. */
    fun segment(image: TensorImage): List<Segmentation> =
        throw IllegalStateException("TFLite is not available: no Google Play services runtime")

    /** numThreads -1 lets the runtime choose; labels are named in displayNamesLocale. */
    class ImageSegmenterOptions(val numThreads: Int, val displayNamesLocale: String, val outputType: OutputType)

    companion object {
        @JvmStatic
        fun createFromOptions(context: Context, options: ImageSegmenterOptions): ImageSegmenter =
            throw IllegalStateException("TFLite is not available: no Google Play services runtime")
    }
}

/** What a segmentation holds: one label index per pixel, or one confidence mask per label. */
enum class OutputType { CATEGORY_MASK, CONFIDENCE_MASK }
