package adjust

import analytics.AnalyticsService
import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.EditorState
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.ImageState
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.TextState
import extensions.currentColor
import extensions.strokeWidth
import m9.SingleEventLiveData
import ma.BorderItem
import ma.LayerItem
import ma.OutlineState
import toolbar.ToolbarAction

/**
 * State of the adjust step: the layers on the sticker with their undo history, the selected layer
 * and the outline around everything. The screen pushes whole layer lists into the history and
 * moves historyIndex itself; the view model shows them and answers the toolbar.
 */
internal class AdjustViewModel(
    private val analyticsService: AnalyticsService,
    private val modelStore: ModelStore,
) : ViewModel() {

    val history: List<List<EditorState>> get() = modelStore.history

    var historyIndex: Int
        get() = modelStore.index
        set(value) {
            modelStore.index = value
        }

    val layers = MutableLiveData<List<EditorState>>(modelStore.history[modelStore.index])

    val selectedItem = MutableLiveData<EditorState?>()

    /** Ids of the selected layer and of the one before it (ConfirmNameCallback moves one to the other). */
    val selectedId = MutableLiveData<String?>()
    val previousId = MutableLiveData<String>()

    /** Id of a layer the screen must take out of the current entry. */
    val removeRequest = SingleEventLiveData<String>()

    /** The outline choices (colors and thickness) with the current selection. */
    val uiState = MutableLiveData(defaultOutline())

    /** The outline to draw; the same values as uiState, so a change of choice redraws it. */
    val outline: LiveData<OutlineState> get() = uiState

    /** Asks for the outline to be drawn anew (the old one cleared first) after the layers moved. */
    val outlineRefresh = SingleEventLiveData<OutlineState>()

    val actions = SingleEventLiveData<AdjustAction>()

    fun emitAction(action: AdjustAction) {
        actions.value = action
    }

    /** Adds an entry after the current one; the caller moves historyIndex onto it. */
    fun pushHistory(entry: List<EditorState>) {
        modelStore.push(entry)
    }

    /** The current entry with item added on top. */
    fun withItem(item: EditorState): List<EditorState> = history[historyIndex] + item

    /** The current entry with the layer of item's id replaced by item. */
    fun withUpdatedItem(item: EditorState): List<EditorState> =
        history[historyIndex].map { if (it.id == item.id) item else it }

    fun setLayers(entry: List<EditorState>) {
        layers.value = entry
        // A selection whose layer is gone is dropped.
        selectedItem.value?.let { selected ->
            if (entry.none { it.id == selected.id }) selectedItem.value = null
        }
        refreshOutline()
    }

    /** Selects the layer of the given id in the current entry; an unknown id clears the selection. */
    fun selectItem(id: String) {
        selectedItem.value = history[historyIndex].firstOrNull { it.id == id }
    }

    fun clearSelection() {
        selectedItem.value = null
    }

    fun requestRemove(id: String) {
        removeRequest.value = id
    }

    /**
     * A layer was moved, turned or scaled on the editor: the change becomes a new history entry.
     * The views already show it, so the layers are not posted again.
     */
    fun onItemChanged(item: EditorState) {
        if (history[historyIndex].none { it.id == item.id }) return
        pushHistory(withUpdatedItem(item))
        historyIndex++
        if (selectedItem.value?.id == item.id) selectedItem.value = item
    }

    fun onObjectMoved() {
        refreshOutline()
    }

    fun undo() {
        if (historyIndex > 0) {
            historyIndex--
            setLayers(history[historyIndex])
        }
    }

    fun redo() {
        if (historyIndex < history.size - 1) {
            historyIndex++
            setLayers(history[historyIndex])
        }
    }

    fun onNavigationItemClicked(action: ToolbarAction) {
        emitAction(
            when (action) {
                ToolbarAction.Decorate -> AdjustAction.UndoAction
                ToolbarAction.Text -> AdjustAction.RedoAction
                ToolbarAction.Emoji -> AdjustAction.CancelAction
                ToolbarAction.Border -> AdjustAction.LayersUpdateAction(requireNotNull(uiState.value))
            }
        )
    }

    /** Selects the outline color of the given id (the others are cleared) and logs the choice. */
    fun selectOutlineColor(id: Int) {
        val state = uiState.value ?: return
        setOutline(state.copy(colors = state.colors.map { it.copy(selected = it.id == id) }))
    }

    /** Selects the outline thickness of the given id; thickness 0 takes the outline away. */
    fun selectOutlineThickness(id: Int) {
        val state = uiState.value ?: return
        setOutline(state.copy(thickness = state.thickness.map { it.copy(selected = it.id == id) }))
    }

    private fun setOutline(state: OutlineState) {
        uiState.value = state
        analyticsService.selectBorder(
            Integer.toHexString(state.currentColor).padStart(8, '0').substring(2),
            state.strokeWidth
        )
    }

    private fun refreshOutline() {
        uiState.value?.let { if (it.strokeWidth > 0f) outlineRefresh.value = it }
    }

    /**
     * What the adjust screen asks of its fragment. The names follow the handler
     * (AdjustEventObserver): UndoAction opens decorations, RedoAction the text picker,
     * CancelAction the emoji list.
     */
    sealed class AdjustAction {
        object ConfirmAction : AdjustAction()
        object CancelAction : AdjustAction()
        object UndoAction : AdjustAction()
        object RedoAction : AdjustAction()
        object ResetAction : AdjustAction()
        object DismissAction : AdjustAction()
        class LayersUpdateAction(val layerList: OutlineState) : AdjustAction()
        class TextUpdateAction(val textState: TextState, val textId: String) : AdjustAction()
        class ImageUpdateAction(val imageState: ImageState, val stickerId: String) : AdjustAction()
    }

    companion object {
        val outlineColors = listOf(
            Color.WHITE, Color.BLACK, 0xFFF04438.toInt(), 0xFFFDB022.toInt(),
            0xFF12B76A.toInt(), 0xFF2E90FA.toInt(), 0xFF7A5AF8.toInt(), 0xFFEE46BC.toInt(),
        )
        val outlineThickness = listOf(0f, 4f, 8f, 12f, 16f)

        /** White is chosen and there is no outline until a thickness is picked. */
        fun defaultOutline() = OutlineState(
            colors = outlineColors.mapIndexed { i, c -> LayerItem(i, c, i == 0) },
            thickness = outlineThickness.mapIndexed { i, t ->
                BorderItem(i, t, if (t == 0f) R.drawable.ic_no_color else R.drawable.ic_outline_thickness, i == 0)
            },
        )
    }
}
