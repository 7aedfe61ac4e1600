/*
 * Reconciles the child views of binding.editorView with a new list of EditorState values, keyed by
 * id. It removes views whose id is missing from the list, creates a view for each new id and
 * refreshes views whose state differs from the one the editor holds. Each of the four state
 * subtypes has its own view class, lookup method and callback set, so the removal, creation and
 * update steps must stay in step per subtype. After syncing, it re-shows the outline from the view
 * model's current uiState. It then sets the dim alpha and stepBackCallback according to whether
 * the list is empty.
 */
package adjust

import android.view.Gravity
import android.widget.FrameLayout
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.EditorState
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.ForwardImageChange
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.ForwardImageSelected
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.ForwardItemAction
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.ForwardItemClick
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.ForwardStickerChange
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.ForwardStickerSelected
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.ForwardTextChange
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.ForwardTextSelected
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.ImageItemView
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.ImageItemView2
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.OnElementChangedHandler
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.OnSelectionChangedHandler
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.OnStateIdChangedHandler
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.OnTextStateChangedHandler
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.StickerEditorView
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.TextItemView
import app.view.ViewUtils
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustingFragment

internal class EditorStateUpdater(private val fragment: AdjustingFragment) : (List<EditorState>) -> Unit {
    /**
     * Each id lookup is a linear find, so the cost grows with existing.size times frames.size.
     */
    override fun invoke(frames: List<EditorState>) {
        val editorView = fragment.binding.editorView
        val existing = editorView.getStateList()
        // Drop views whose state is no longer present
        val toRemove = existing.filter { e -> frames.find { it.id == e.id } == null }
        for (r in toRemove) {
            // Each subtype uses its own finder: emoji states use findBlockByKey, image states
            // findStickerByKey, sticker states findDecorationByKey and text states findLabelByKey.
            // When no view is found, continue skips removal for that state.
            editorView.removeView(when (r) {
                is EditorState.EditorEmojiState -> editorView.findBlockByKey(r.id) ?: continue
                is EditorState.EditorImageState -> editorView.findStickerByKey(r.id) ?: continue
                is EditorState.EditorStickerState -> editorView.findDecorationByKey(r.id) ?: continue
                is EditorState.EditorTextState -> editorView.findLabelByKey(r.id) ?: continue
            })
        }
        // Add views for new states and refresh the ones whose state changed
        for (state in frames) {
            // existing is read once, before removals, so pair is the state the editor held at the
            // start of this call. A null pair means the id is new.
            val pair = existing.find { state.id == it.id }
            if (pair == null) {
                when (state) {
                    is EditorState.EditorEmojiState -> {
                        // Emoji and sticker views get a fixed 150 dp square converted by
                        // ViewUtils.dpToPx, while text and image views wrap their content. Every
                        // new view is centred in the editor.
                        val width = ViewUtils.dpToPx(150).toInt()
                        val height = ViewUtils.dpToPx(150).toInt()
                        // Emoji states are drawn by StickerEditorView, which gets ImageIdCallback
                        // on the fragment and three forwarders back to editorView.
                        val view = StickerEditorView(
                            editorView.context,
                            state,
                            ImageIdCallback(fragment),
                            ForwardImageChange(editorView),
                            ForwardTextSelected(editorView),
                            ForwardItemAction(editorView)
                        )
                        view.layoutParams = FrameLayout.LayoutParams(width, height, Gravity.CENTER)
                        editorView.addView(view)
                    }
                    is EditorState.EditorStickerState -> {
                        val width = ViewUtils.dpToPx(150).toInt()
                        val height = ViewUtils.dpToPx(150).toInt()
                        val view = ImageItemView2(
                            editorView.context,
                            state,
                            ImageIdCallback(fragment),
                            ForwardStickerChange(editorView),
                            ForwardImageSelected(editorView),
                            OnStateIdChangedHandler(editorView)
                        )
                        view.layoutParams = FrameLayout.LayoutParams(width, height, Gravity.CENTER)
                        editorView.addView(view)
                    }
                    is EditorState.EditorTextState -> {
                        val label = TextItemView(
                            editorView.context,
                            state,
                            TextStateHandler(fragment),
                            ImageIdCallback(fragment),
                            OnTextStateChangedHandler(editorView),
                            OnElementChangedHandler(editorView),
                            OnSelectionChangedHandler(editorView)
                        )
                        label.layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER
                        )
                        editorView.addView(label)
                    }
                    is EditorState.EditorImageState -> {
                        // checkNotNull throws IllegalStateException when editorView.bitmapCache is
                        // null, so the cache must be set before the first image state arrives.
                        val imageView = ImageItemView(
                            editorView.context,
                            checkNotNull(editorView.bitmapCache),
                            ImageStateUpdateCallback(fragment),
                            state,
                            ForwardTextChange(editorView),
                            ForwardStickerSelected(editorView),
                            ForwardItemClick(editorView),
                        )
                        imageView.layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER)
                        editorView.addView(imageView)
                    }
                }
            } else if (state != pair) {
                when (state) {
                    is EditorState.EditorEmojiState -> {
                        val view = editorView.findBlockByKey(state.id)
                        if (view != null) {
                            // applyState receives the old and new states before the field is
                            // replaced, so view.state must still hold the old value at that call.
                            val copy = state.copy()
                            view.applyState(view.state, copy)
                            view.state = copy
                        }
                    }
                    is EditorState.EditorStickerState -> {
                        val view = editorView.findDecorationByKey(state.id)
                        if (view != null) {
                            val copy = state.copy()
                            view.applyState(view.state, copy)
                            view.state = copy
                        }
                    }
                    is EditorState.EditorTextState -> {
                        val label = editorView.findLabelByKey(state.id)
                        if (label != null) {
                            val copy = state.copy()
                            // A text view is laid out again only when its inner state differs;
                            // otherwise a redraw is enough. The field is assigned before
                            // applyState(), which takes no arguments.
                            val doesChangeSize = label.state.state != copy.state
                            label.state = copy
                            label.applyState()
                            if (doesChangeSize) {
                                label.requestLayout()
                            } else {
                                label.invalidate()
                            }
                        }
                    }
                    is EditorState.EditorImageState -> {
                        val itemView = editorView.findStickerByKey(state.id)
                        if (itemView != null) {
                            // For images, only a change of imageKey triggers requestLayout(). The
                            // incoming state is stored without copy(), unlike the other three
                            // branches.
                            val doesChangeSize = itemView.state.state.imageKey != state.state.imageKey
                            itemView.state = state
                            itemView.syncFromState()
                            if (doesChangeSize) {
                                itemView.requestLayout()
                            } else {
                                itemView.invalidate()
                            }
                        }
                    }
                }
            }
        }

        // The outline is re-shown from the current uiState after every sync with true as the
        // second argument, while OutlineStateHandler passes false. Nothing happens while uiState
        // holds null.
        fragment.adjustViewModel.uiState.value?.let {
            fragment.showOutline(it, true)
        }
        // An empty list gives dimView alpha 0.5 and disables stepBackCallback. Any state restores
        // alpha 1 and enables the callback.
        fragment.binding.dimView.alpha = if (frames.size == 0) 0.5f
            else 1f
        fragment.stepBackCallback.isEnabled = frames.isNotEmpty()
    }
}
