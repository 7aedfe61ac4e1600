/*
 * Holds the choose-pack screen state, derived from the shared CreateStickerViewModel. The initial
 * values are fixed at construction, and the pack list loads once in the background. Navigation
 * requests go out through the events stream.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.choose_pack

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quaranix.PackLoader
import createsticker.CreateStickerViewModel
import kotlinx.coroutines.launch
import m9.SingleEventLiveData
import app.packsteps.UndoState
import stickerutils.isAnimated

class QuaraNixViewModel(
    val createStickerViewModel: CreateStickerViewModel,
    val loadPacksUseCase: PackLoader,
) : ViewModel() {
    val packs = MutableLiveData<List<ItemData>>()
    /**
     * 1 when a single sticker path is set, otherwise the number of image URIs; for example, no
     * path and three URIs gives 3.
     */
    val packCount = MutableLiveData(
        if (createStickerViewModel.stickerPath != null) 1 else
            createStickerViewModel.imageUris.size
    )

    /**
     * The second UndoState value is 3 with a sticker path and 2 without.
     */
    val undoState =
        MutableLiveData<UndoState>().apply {
            setValue(
                UndoState(
                    createStickerViewModel.getMissingFieldCount(),
                    (if (createStickerViewModel.stickerPath != null) 1 else 0) + 2
                )
            )
        }

    val events =
        SingleEventLiveData<QuaraNixViewModel.QuaraNixEvent>()


    init {
        // Runs once per view model on the main dispatcher, querying packs by the same item count
        // as packCount and by whether the source is animated.
        viewModelScope.launch {
            packs.value = loadPacksUseCase(if (createStickerViewModel.stickerPath != null) 1 else createStickerViewModel.imageUris.size, createStickerViewModel.stickerSource.isAnimated())
        }

    }

    sealed class QuaraNixEvent {
        class OpenCreatePackEvent(
            val animated: Boolean
        ) : QuaraNixEvent()
    }
}
