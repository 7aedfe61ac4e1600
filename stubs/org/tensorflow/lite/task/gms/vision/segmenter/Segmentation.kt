// Stand-in for the TFLite Play-services task library's segmenter (not served here): a segmentation
// result, category masks (one byte per pixel, the index of its label) and the labels they index.
package org.tensorflow.lite.task.gms.vision.segmenter

import org.tensorflow.lite.support.image.TensorImage

class Segmentation(val masks: List<TensorImage>, val coloredLabels: List<ColoredLabel>)
