/*
 * Chooses the picker to open from the sticker source of the shared CreateStickerViewModel. The
 * source is read once, at construction, and the result is stored as the initial pickerEvents
 * value.
 */
package createsticker.picker

import androidx.lifecycle.ViewModel
import createsticker.CreateStickerViewModel
import app.model.StickerSource
import m9.SingleEventLiveData

class PickerViewModel(createStickerViewModel: CreateStickerViewModel) : ViewModel() {
    enum class PickerType {
        ImagePicker, VideoPicker, AlneMex, AnimatedAlneMex, Decoration,
    }

    val pickerEvents = SingleEventLiveData<PickerType>().apply {
        // Exhaustive when, so a new StickerSource fails to compile until it is mapped; Image and
        // AIImage share the image picker.
        value = when (createStickerViewModel.stickerSource) {
            StickerSource.AnimatedGallery -> PickerType.VideoPicker
            StickerSource.Image -> PickerType.ImagePicker
            StickerSource.AnimatedGif -> PickerType.AnimatedAlneMex
            StickerSource.AIImage -> PickerType.ImagePicker
            StickerSource.Empty -> PickerType.Decoration
            StickerSource.Gif -> PickerType.AlneMex
        }
    }
}
