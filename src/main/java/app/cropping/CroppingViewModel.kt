/*
 * Holds the crop screen's state and its event streams. The init block builds the toolbar items,
 * the tip pages and the fixed shape list, then sets an UndoState. It routes the first image URI
 * one of two ways: an AI image goes out as a LoadImageEvent on eventFlow, and any other source is
 * set on imagePath. Outside handlers write to toolEvents, cropCompleteEvents and shapeList.
 * remoteBgErase reports its upload as a sequence of CroppingEvents on a buffered channel.
 */
package app.cropping

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsService
import app.auth.RemoteApi
import m9.SingleEventLiveData
import app.config3.RemoteConfig
import app.dorrotia.stickers.R
import app.model.StickerSource
import app.result2.Result2
import app.packsteps.UndoState
import createsticker.CreateStickerViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.io.InputStream

class CroppingViewModel(
    val createStickerViewModel: CreateStickerViewModel,
    val analyticsService: AnalyticsService,
    private val remoteConfig: RemoteConfig,
    private val apiRepository: RemoteApi
): ViewModel() {

    /**
     * toolEvents carries the ShapeSelected or ResetAction values set by the handlers.
     * cropCompleteEvents carries Unit as a bare signal.
     */
    val toolEvents = SingleEventLiveData<ToolAction>()
    val uiEvents = SingleEventLiveData<FlipDirection>()
    val cropCompleteEvents = SingleEventLiveData<Unit>()
    val adjustEvents = SingleEventLiveData<CropTool>()

    /**
     * The buffer holds events sent before any collector exists, such as the LoadImageEvent sent
     * from init. receiveAsFlow hands each event to only one collector.
     */
    private val eventChannel = Channel<CroppingEvent>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()

    /**
     * shapes and shapeList share one list instance. Items have their selected flag changed in
     * place, and the list is then set again so observers are notified.
     */
    var shapes = listOf<ShapeItem>()
    val imagePath = MutableLiveData<String>()
    val sizeState = MutableLiveData<UndoState>()
    val shapeList = MutableLiveData<List<ShapeItem>>()
    /**
     * The property has no initializer, so init must assign it exactly once.
     */
    val toolbarItems: MutableLiveData<List<ToolbarItem>>
    /** The info dialog's pages: one per active tool of this screen. */
    val tips = MutableLiveData<List<CropTip>>()

    init {

        // This is true only when the remove-bg flag is on, the current profile has isAdsFree ==
        // true, and the attached-GIF flag is off. A null login value or a null profile yields
        // false. Login state is read only once, at construction.
        val isRemoveBgVisible = remoteConfig.isRemoveBgEnabled() && createStickerViewModel.authRepository.observeLoginState().value?.profile?.isAdsFree == true && !remoteConfig.isAttachedGifEnabled()
        val isAttachedGifVisible = remoteConfig.isAttachedGifEnabled()

        // Undo, Redo and Apply are always enabled. Toggle follows isRemoveBgVisible, and Cancel
        // follows isAttachedGifVisible.
        val toolbarItems = listOf<ToolbarItem>(
            ToolbarItem.UndoItem(),
            ToolbarItem.ApplyItem(),
            ToolbarItem.ToggleItem(isRemoveBgVisible),
            ToolbarItem.RedoItem(),
            ToolbarItem.CancelItem(isAttachedGifVisible),
        )
        this.toolbarItems = MutableLiveData(toolbarItems)
        // All four pages are built as active, and no Eraser tip is included.
        tips.value = listOf(CropTip.ShapeCrop(true), CropTip.ManualCrop(true), CropTip.AutoErase(true), CropTip.Flip(true))

        shapes = listOf(
            ShapeItem(R.drawable.ic_crop_rect, CropShape.Rect),
            ShapeItem(R.drawable.ic_crop_circle, CropShape.Circle),
            ShapeItem(R.drawable.ic_crop_heart, CropShape.Heart),
            ShapeItem(R.drawable.ic_crop_bubble, CropShape.Bubble),
            ShapeItem(R.drawable.ic_crop_apple, CropShape.Apple),
            ShapeItem(R.drawable.ic_crop_egg, CropShape.Egg),
            ShapeItem(R.drawable.ic_crop_cake, CropShape.Cake),
            ShapeItem(R.drawable.ic_crop_cloud, CropShape.Cloud),
            ShapeItem(R.drawable.ic_crop_cream, CropShape.Cream),
            ShapeItem(R.drawable.ic_crop_mickey, CropShape.Mickey),
            ShapeItem(R.drawable.ic_crop_duck, CropShape.Duck),
            ShapeItem(R.drawable.ic_crop_gift, CropShape.Gift),
            ShapeItem(R.drawable.ic_crop_like, CropShape.Like),
            ShapeItem(R.drawable.ic_crop_stone, CropShape.Stone),
        )
        shapeList.value = shapes
        sizeState.value = UndoState(createStickerViewModel.getMissingFieldCount(), 1)

        if (createStickerViewModel.stickerSource == StickerSource.AIImage) {

            // firstOrNull()!! throws a NullPointerException when imageUris is empty, so at least
            // one URI must exist before this view model is created.
            val path = createStickerViewModel.imageUris.firstOrNull()!!
            sendEvent(CroppingEvent.LoadImageEvent(path))

        } else {

            val path = createStickerViewModel.imageUris.firstOrNull()!!
            imagePath.value = path

        }

    }

    fun clearSelection() {
        // Every shape's flag is reset, not just the selected one, and then the same list is set
        // again.
        shapes.forEach { it.selected = false }
        shapeList.value = shapes
    }

    /** The step's Next was tapped: no shape stays picked in the shape menu. */
    fun onUserInteraction() = clearSelection()

    fun sendEvent(event: CroppingEvent) {
        // trySend never suspends, so it can be called from init and the main thread. Its result is
        // ignored, so an event sent while the buffer is full is dropped.
        eventChannel.trySend(event)
    }

    fun remoteBgErase(imageBytes: ByteArray) {
        viewModelScope.launch {

            // The progress events bracket the upload call, and the outcome event always comes
            // after HideProgressEvent.
            sendEvent(CroppingEvent.ShowProgressEvent)
            val result = apiRepository.uploadImage(imageBytes)
            sendEvent(CroppingEvent.HideProgressEvent)

            // Anything but a successful result is reported as an error
            if (result is Result2.Success) {
                sendEvent(CroppingEvent.ShowResultEvent(result.value))
            } else {
                sendEvent(CroppingEvent.ShowErrorEvent)
            }

        }
    }

    sealed interface CroppingEvent {
        object ShowProgressEvent: CroppingEvent
        object HideProgressEvent: CroppingEvent
        object ShowErrorEvent: CroppingEvent
        object ResetEvent: CroppingEvent
        class LoadImageEvent(val path: String): CroppingEvent
        class ShowResultEvent(val inputStream: InputStream): CroppingEvent
    }


    sealed class ToolAction {
        class ShapeSelected(val shapeType: CropShape): ToolAction()
        object ResetAction: ToolAction()
    }

    /**
     * The enabled flag is fixed when each item is built. Changing it means posting a new list to
     * toolbarItems.
     */
    sealed class ToolbarItem(val enabled: Boolean) {
        class ToggleItem(enabled: Boolean): ToolbarItem(enabled)
        class UndoItem(): ToolbarItem(true)
        class RedoItem(): ToolbarItem(true)
        class ApplyItem(): ToolbarItem(true)
        class CancelItem(enabled: Boolean): ToolbarItem(enabled)
    }

    sealed class CropTip(val isActive: Boolean) {
        class AutoErase(isActive: Boolean) : CropTip(isActive)
        class Eraser(isActive: Boolean) : CropTip(isActive)
        class ShapeCrop(isActive: Boolean) : CropTip(isActive)
        class Flip(isActive: Boolean) : CropTip(isActive)
        class ManualCrop(isActive: Boolean) : CropTip(isActive)
    }

    enum class CropTool {
        Adjust
    }

}
