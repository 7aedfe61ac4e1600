/*
 * Function object that maps a ViewParent to its own parent, or null at the top.
 */
package app.view2

import android.view.ViewParent

object ViewParentGetter : (ViewParent) -> ViewParent? {
    override fun invoke(parent: ViewParent): ViewParent? = parent.parent
}
