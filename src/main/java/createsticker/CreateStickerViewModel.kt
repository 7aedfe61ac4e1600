/*
 * Holds the create-sticker flow's state and turns it into saved stickers. The image URIs, the
 * chosen pack id and the adjusted sticker path are set through setImages, setStickerId and
 * StickerSession. Each of these calls launchUpload, which uploads once a pack id exists and then
 * clears the selection. Loading, progress and info requests reach the screen as single-event
 * LiveData. The adjust step reports its layers and outline here, and the quota is fixed at
 * construction from the source and the animated-sticker size.
 */
package createsticker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AppRepository
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.data.ImageData
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.EditorState
import ma.OutlineState
import app.model.StickerSource
import app.model.TimestampedSize
import kotlinx.coroutines.launch
import m9.SingleEventLiveData
import stickerutils.isAnimated

class CreateStickerViewModel(
    private val savedStateHandle: SavedStateHandle,
    val stickerSource: StickerSource,
    animatedSticker: TimestampedSize?,
    private val addStickerUseCase: AddStickerUseCase,
    private val addStickersUseCase: AddStickersUseCase,
    private val addAnimatedStickerUseCase: AddAnimatedStickerUseCase,
    val authRepository: AppRepository
) : ViewModel() {

    val loadingState = SingleEventLiveData<Boolean>()
    val progressState = SingleEventLiveData<Long>()
    val completedEvent = SingleEventLiveData<Unit>()
    /**
     * Sources other than AIImage allow 30 minus the size recorded on animatedSticker; for example,
     * a size of 4 gives 26. An AIImage source allows exactly 1.
     */
    val stickerQuota = MutableLiveData(if (stickerSource != StickerSource.AIImage) 30 - (animatedSticker?.size ?: 0) else 1)
    var selectedImage: ImageData? = null
    var pendingName: String? = null
    var stickerPath: String? = null
    var selectedId: Long? = animatedSticker?.timestamp
    var imageData: ImageData? = null
    var editedBitmapKey: String? = null
    /**
     * The list is restored from the "images" key and copied into an ArrayList. setImages writes
     * the same key back, so the picked URIs survive state restoration.
     */
    var imageUris: List<String> = ArrayList(savedStateHandle.get<Array<String>>("images")?.toList() ?: emptyList())

    init {
        // Runs TryToLoadAdsCollector once in viewModelScope, so it is cancelled together with the
        // view model.
        viewModelScope.launch { TryToLoadAdsCollector(this@CreateStickerViewModel, null).invokeSuspend(Unit) }
    }

    /**
     * The selection is cleared before launchUpload runs, so the coroutine it starts sees a null
     * selectedId and returns at once.
     */
    fun resetState() {
        selectedId = null
        pendingName = null
        selectedImage = null
        stickerPath = null
        launchUpload()
    }

    fun publishProgress(value: Long) {
        progressState.value = value
    }

    /** What the adjust step hands on: the BitmapCache key of the finished sticker, saved as stickerPath. */
    val stickerSession = StickerSession()

    /** Asks the adjust screen to show its info pages. */
    val infoEvent = SingleEventLiveData<Unit>()

    /** The outline chosen on the adjust step. */
    internal var outline: OutlineState? = null

    inner class StickerSession {
        /**
         * Reads and writes stickerPath directly, so the key set here is the one launchUpload sends
         * to createSticker.
         */
        var imageKey: String?
            get() = stickerPath
            set(value) {
                stickerPath = value
            }

        /** The pack already chosen (the own-pack screen's "add sticker"): commit saves there, no pack is asked for. */
        val callback: Long? get() = selectedId

        /**
         * Uploads with whatever image key and pack id are set at that moment; with no selected
         * pack it does nothing.
         */
        fun commit() = launchUpload()
    }

    /** The layers the sticker was confirmed with; the photo among them is the selected image. */
    internal fun onAdjustCompleted(layers: List<EditorState>) {
        selectedImage = layers.filterIsInstance<EditorState.EditorImageState>().firstOrNull()?.state?.imageData
    }

    internal fun onAdjustAction(state: OutlineState) {
        outline = state
    }

    fun showInfo() {
        infoEvent.value = Unit
    }

    suspend fun createAnimatedSticker(categoryId: Long, sourcePath: String) {
        setLoading(true)
        addAnimatedStickerUseCase(categoryId, sourcePath)
        setLoading(false)
    }

    suspend fun createSticker(categoryId: Long, sourcePath: String) {
        setLoading(true)
        addStickerUseCase(categoryId, sourcePath)
        setLoading(false)
    }

    private suspend fun createStickers(categoryId: Long, sourcePaths: List<String>) {
        setLoading(true)
        addStickersUseCase(categoryId, sourcePaths)
        setLoading(false)
    }

    fun setLoading(isLoading: Boolean) {
        loadingState.value = isLoading
    }

    fun getMissingFieldCount(): Int {
        // Counts 1 always, plus 1 when a first image URI exists, plus 1 when no pack id is
        // selected. For example, one image and no pack gives 3.
        var count = 1 + (if (imageUris.firstOrNull() != null) 1 else 0)
        if (selectedId == null) count++
        return count
    }

    fun setImages(uris: List<String>) {
        imageUris = uris
        savedStateHandle["images"] = uris.toTypedArray()
        launchUpload()
    }

    fun setStickerId(id: Long) {
        // A negative id throws IllegalArgumentException before any state changes.
        require(id >= 0)
        selectedId = id
        launchUpload()
    }

    /**
     * Each call starts a new coroutine that does nothing until a pack id is selected, then picks a
     * single upload path.
     */
    private fun launchUpload() {
        viewModelScope.launch {
            val id = selectedId ?: return@launch
            // The order decides the path: a finished sticker path wins over the URI list, and
            // several URIs go up as one batch. A single URI is uploaded here only for an animated
            // source; a single static URI waits.
            when {
                stickerPath != null -> createSticker(id, stickerPath!!)
                imageUris.size > 1 -> createStickers(id, imageUris)
                imageUris.size == 1 && stickerSource.isAnimated() -> createAnimatedSticker(id, imageUris.first())
                else -> return@launch
            }
            // resetState clears the id first, so the nested launchUpload finds nothing to do,
            // while publishProgress still gets the id captured above.
            resetState()
            publishProgress(id)
        }
    }
}
