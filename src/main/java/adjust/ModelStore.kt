package adjust

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.EditorState

/**
 * Undo history of the adjust screen: every entry is the full list of layers after one edit, and
 * index points at the entry shown. It starts with one empty entry.
 */
internal class ModelStore {

    val history: MutableList<List<EditorState>> = mutableListOf(emptyList())

    var index: Int = 0

    /**
     * Appends an entry after the current one; entries that were undone past the index are dropped,
     * so they can no longer be redone. The index itself is not moved.
     */
    fun push(layers: List<EditorState>) {
        while (history.size > index + 1) history.removeAt(history.size - 1)
        history.add(layers)
    }
}
