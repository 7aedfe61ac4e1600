/*
 * Forwards plain ActionMode.Callback events to a ContextualActionMenu in the same way as the
 * Callback2 adapter, but supplies no content rectangle.
 */
package app.actionmode

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class ActionModeCallbackAdapter(
    val callback: ContextualActionMenu
) : ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        callback.populateMenu(mode, menu)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean =
        callback.refreshMenu(mode, menu)

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean =
        callback.onItemClicked(mode, item)

    /**
     * Runs onDismiss, if one was given, once the action mode is torn down.
     */
    override fun onDestroyActionMode(mode: ActionMode?) {
        callback.onDismiss?.invoke()
    }
}
