/*
 * A frame layout holds editor child views of several kinds and looks them up by type and state id.
 * It gathers their states in child order and resets their isCurrent selection flag. It can also
 * render itself into a bitmap with the selection hidden. A touch-down that reaches the layout
 * itself calls onClearCurrentSelection. The other callbacks and bitmapCache are only held here for
 * callers.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import cache.BitmapCache

internal class EditorViewLayout(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    var onDecorationSelectionChanged: ((stateKey: String?) -> Unit)? = null
    var onClearCurrentSelection: (() -> Unit)? = null
    var onObjectTouchListener: ((stateKey: String) -> Unit)? = null
    var onObjectMoveListener: ((stateKey: String) -> Unit)? = null
    var onDecorationStateChanged: ((EditorState?) -> Unit)? = null
    var bitmapCache: BitmapCache? = null

    init {
        // A ViewGroup skips its own onDraw by default, and clearing that flag lets the layout's
        // own drawing run.
        setWillNotDraw(false)
    }

    /**
     * Returns the first matching child in child order, or null if none matches. A null key matches
     * only a child whose state id is also null.
     */
    fun findBlockByKey(key: String?): StickerEditorView? {

        return childViewsOf<StickerEditorView>()
            .firstOrNull { it.getCurrentState().id == key }
    }

    fun findStickerByKey(key: String?): ImageItemView? {

        return childViewsOf<ImageItemView>()
            .firstOrNull { it.currentState.id == key }
    }

    fun findDecorationByKey(key: String?): ImageItemView2? {

        return childViewsOf<ImageItemView2>()
            .firstOrNull { it.currentState.id == key }
    }

    fun findLabelByKey(key: String?): TextItemView? {
        return childViewsOf<TextItemView>()
            .firstOrNull { it.currentState.id == key }

    }

    /**
     * Reified T allows the runtime is-check. The result keeps child index order, so lower-indexed
     * children win in the find methods.
     */
    private inline fun <reified T : View> childViewsOf(): List<T> {
        return mutableListOf<T>().apply {
            for (i in 0 until childCount) {
                val view = getChildAt(i)
                if (view is T) {
                    add(view)
                }
            }
        }
    }


    /**
     * Returns list of EditorState available in Children.
     */
    fun getStateList(): List<EditorState> {
        // Children of any other type add nothing, so the list can be shorter than childCount.
        return mutableListOf<EditorState>()
            .apply {
                for (i in 0 until childCount) {
                    val state = when (val child = getChildAt(i)) {
                        is StickerEditorView -> child.getCurrentState()
                        is ImageItemView2 -> child.currentState
                        is TextItemView -> child.currentState
                        is ImageItemView -> child.currentState
                        else -> null
                    }
                    state?.let { add(it) }
                }
            }
    }

    fun clearCurrentViews() {
        getEditorViews()
            .filter { it.isCurrent }
            .forEach { it.isCurrent = false }
    }

    /**
     * Returning true consumes every event that no child took, so the following move and up events
     * also come here. Only ACTION_DOWN acts.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                onClearCurrentSelection?.invoke()
            }
        }
        return true
    }

    fun clearTouchListeners() {
        getEditorViews()
            .forEach { it.setOnTouchListener(null) }
    }

    /**
     * Selected views are cleared first so their selection styling is not drawn, then set back. For
     * example, if indices 0 and 2 are current, both are cleared, the layout is drawn, and both are
     * restored. The bitmap must be mutable for Canvas. If draw throws, the flags stay cleared.
     */
    fun drawToBitmapWithoutSelection(bitmap: Bitmap) {
        val viewList = getEditorViews()
        val selectedStickerIndexList = viewList
            .mapIndexedNotNull { index, editorView ->
                index.takeIf { editorView.isCurrent }
            }
        for (i in selectedStickerIndexList) {
            viewList[i].isCurrent = false
        }

        Canvas(bitmap).run(::draw)
        for (i in selectedStickerIndexList) {
            viewList[i].isCurrent = true
        }
    }

    /**
     * Only AdjustEditorView children are returned, so other children are not touched by the
     * selection and listener helpers.
     */
    private fun getEditorViews(): List<AdjustEditorView> = mutableListOf<AdjustEditorView>()
        .apply {
            repeat(childCount) {
                val view = getChildAt(it)
                if (view is AdjustEditorView) {

                    add(view)
                }
            }
        }
}
