// Stand-in for the TFLite Play-services task library's segmenter (not served here): one category of a
// segmentation, its label and the colour it is drawn in.
package org.tensorflow.lite.task.gms.vision.segmenter

class ColoredLabel(private val label: String, val argb: Int) {
    fun getlabel(): String = label
}
