/*
 * Binds the views of fragment_adjusting. bind takes the inflated root, which must be a
 * FrameLayout. It finds the twelve child views by id and passes them to the constructor in
 * parameter order, throwing NullPointerException for the first one that is missing. getRoot hands
 * back the root FrameLayout.
 */
package app.dorrotia.stickers.create_sticker.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustNavigationView
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.EditorOutlineDrawerView
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.EditorViewLayout
import app.dorrotia.stickers.create_sticker.ui.screen.progress.StepProgressView
import com.google.android.material.appbar.MaterialToolbar

/**
 * Views of fragment_adjusting: toolbar with next and info, step progress, the editor with its
 * outline layer, undo/redo, the tool navigation and the container of the child pickers.
 */
internal class FragmentAdjustingBinding(
    private val rootView: FrameLayout,
    val toolbar: MaterialToolbar,
    val nextButton: TextView,
    val infoButton: ImageView,
    val stepProgressView: StepProgressView,
    val editorView: EditorViewLayout,
    val outlineDrawerView: EditorOutlineDrawerView,
    val dimView: View,
    val undo: ImageView,
    val redo: ImageView,
    val outlineNav: FrameLayout,
    val navigation: AdjustNavigationView,
    val fragmentContainerView: FragmentContainerView,
) : ViewBinding {
    /**
     * Overrides getRoot with the narrower FrameLayout type, so callers get the layout's real root
     * class.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Each find call's view type is inferred from the constructor parameter it fills. If the
         * root is not a FrameLayout, the cast throws ClassCastException.
         */
        fun bind(view: View): FragmentAdjustingBinding = FragmentAdjustingBinding(
            view as FrameLayout,
            find(view, R.id.toolbar),
            find(view, R.id.nextButton),
            find(view, R.id.infoButton),
            find(view, R.id.stepProgressView),
            find(view, R.id.editorView),
            find(view, R.id.outlineDrawerView),
            find(view, R.id.dimView),
            find(view, R.id.undo),
            find(view, R.id.redo),
            find(view, R.id.outlineNav),
            find(view, R.id.navigation),
            find(view, R.id.fragmentContainerView),
        )

        /**
         * Searches the views below the given root, not the root itself. A missing id becomes a
         * NullPointerException that names the resource.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
