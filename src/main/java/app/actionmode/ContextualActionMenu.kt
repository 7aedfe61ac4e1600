/*
 * Holds optional copy, paste, cut and select-all actions and keeps an action mode's menu in step
 * with them. populateMenu adds an item for each action that is set, refreshMenu adds or removes
 * items as actions are set or cleared, and onItemClicked maps an item id back to its action. Items
 * are numbered 1 to 4 when added, while their menu ids run 0 to 3.
 */
package app.actionmode

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import e1.d_2

class ContextualActionMenu(
    val onDismiss: (() -> Unit)?
) {
    var contentRect: d_2 = d_2.e
    var onCopy: (() -> Unit)? = null
    var onPaste: (() -> Unit)? = null
    var onCut: (() -> Unit)? = null
    var onSelectAll: (() -> Unit)? = null

    fun populateMenu(mode: ActionMode?, menu: Menu?) {
        requireNotNull(mode)
        requireNotNull(menu)

        onCopy?.let {
            addMenuItem(menu, 1)
        }
        onPaste?.let {
            addMenuItem(menu, 2)
        }
        onCut?.let {
            addMenuItem(menu, 3)
        }
        onSelectAll?.let {
            addMenuItem(menu, 4)
        }
    }

    fun refreshMenu(mode: ActionMode?, menu: Menu?): Boolean {
        if (mode == null || menu == null) {
            return false
        }
        updateMenuItem(menu, 1, onCopy)
        updateMenuItem(menu, 2, onPaste)
        updateMenuItem(menu, 3, onCut)
        updateMenuItem(menu, 4, onSelectAll)
        return true
    }

    fun onItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        // A null item throws, and ids outside 0..3 return false and leave the mode open. For
        // example, id 2 runs onCut, then finish() ends the mode.
        val onClick = when(item!!.itemId) {
            0 -> onCopy
            1 -> onPaste
            2 -> onCut
            3 -> onSelectAll
            else -> return false
        }
        onClick?.invoke()
        mode?.finish()
        return true
    }

    companion object {
        // Items are numbered from 1; the menu item id and order are the number minus one.
        fun addMenuItem(menu: Menu, stringRes: Int) {
            val i = stringRes - 1
            val stringResource = when(i) {
                0 -> android.R.string.copy
                1 -> android.R.string.paste
                2 -> android.R.string.cut
                3 -> android.R.string.selectAll
                else -> throw NoWhenBranchMatchedException()
            }
            menu.add(0,  i, i, stringResource).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        fun updateMenuItem(menu: Menu, generation: Int, onClick: (() -> Unit)?) {
            val id = generation - 1
            when {
                // For example, if onPaste is set after creation, generation 2 gives id 1; that id
                // is missing, so the paste item is added, while unchanged items are left alone.
                onClick != null && menu.findItem(id) == null -> addMenuItem(menu, generation)
                onClick == null && menu.findItem(id) != null -> menu.removeItem(id)
            }
        }
    }
}
