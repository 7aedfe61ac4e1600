package app.feed.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Reading and tapping the Compose screens of the shell in Robolectric. */
object ComposeScreen {
    /**
     * Runs the main looper and draws [root] until [done] or 30 s (the stand-ins answer on their own
     * threads; Compose lays out a recomposed list when the window draws, which Robolectric only
     * does on request).
     */
    fun idleUntil(root: View, done: () -> Boolean): Boolean {
        val canvas = Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))
        val end = System.currentTimeMillis() + 30_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            root.draw(canvas)
            if (done()) return true
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        return false
    }

    fun nodes(view: View): List<SemanticsNode> = buildList {
        if (view is RootForTest) {
            fun walk(n: SemanticsNode) { add(n); n.children.forEach(::walk) }
            walk(view.semanticsOwner.unmergedRootSemanticsNode)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) addAll(nodes(view.getChildAt(i)))
    }

    fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }

    fun texts(view: View) = nodes(view).mapNotNull { it.text() }

    /** Taps the nearest clickable node holding [text]. */
    fun tap(view: View, text: String) {
        var node: SemanticsNode? = nodes(view).first { it.text() == text }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

}
