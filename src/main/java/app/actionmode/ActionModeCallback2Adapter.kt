/*
 * Adapts a ContextualActionMenu to the floating ActionMode.Callback2 by forwarding create,
 * prepare, click and destroy events to it. It also supplies the menu's contentRect as the area the
 * floating toolbar positions around.
 */
package app.actionmode

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

class ActionModeCallback2Adapter(
    val callback: ContextualActionMenu
) : ActionMode.Callback2() {

    /**
     * Always returns true so the action mode starts; populateMenu throws if mode or menu is null.
     */
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        callback.populateMenu(mode, menu)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean =
        callback.refreshMenu(mode, menu)

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean =
        callback.onItemClicked(mode, item)

    override fun onDestroyActionMode(mode: ActionMode?) {
        callback.onDismiss?.invoke()
    }

    override fun onGetContentRect(mode: ActionMode?, view: View?, outRect: Rect?) {
        val contentRect = callback.contentRect
        // The values a, b, c and d are converted to Int and passed to Rect.set as left, top, right
        // and bottom.
        outRect?.set(
            contentRect.a.toInt(),
            contentRect.b.toInt(),
            contentRect.c.toInt(),
            contentRect.d.toInt()
        )
    }
}
