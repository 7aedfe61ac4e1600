package app.signup.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** The texts the Compose content shows now: the activity's window and any dialog windows. */
fun Activity.composeTexts(): List<String> {
    val roots = mutableListOf<RootForTest>()
    fun walk(view: View) {
        if (view is RootForTest) roots += view
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(window.decorView)
    // Compose dialogs get windows of their own; the window manager keeps every root view.
    val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
    views.filterIsInstance<View>().filter { it !== window.decorView }.forEach(::walk)
    val texts = mutableListOf<String>()
    fun collect(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += it.text }
        node.children.forEach(::collect)
    }
    roots.forEach { collect(it.semanticsOwner.unmergedRootSemanticsNode) }
    return texts
}
