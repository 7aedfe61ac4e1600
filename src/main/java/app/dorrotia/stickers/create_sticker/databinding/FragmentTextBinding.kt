/*
 * Binds the text-editing layout. bind casts the root to FrameLayout and resolves the header, the
 * edit field, the preview and the picker pager by id, failing at once if any of them is absent.
 */
package app.dorrotia.stickers.create_sticker.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.DecoratedTextView
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.DecorationHeaderView

/**
 * Views of fragment_text: the header, the text field, its preview and the pager of pickers below.
 */
class FragmentTextBinding(
    private val rootView: FrameLayout,
    val decorationHeaderView: DecorationHeaderView,
    val editTextView: DecoratedTextView,
    val textPreview: DecoratedTextView,
    val textContentViewPager: ViewPager2,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * The argument order must match the constructor. editTextView and textPreview share the
         * type DecoratedTextView, so swapping their ids would still compile and bind each field to
         * the other view.
         */
        fun bind(view: View): FragmentTextBinding = FragmentTextBinding(
            view as FrameLayout,
            find(view, R.id.decorationHeaderView),
            find(view, R.id.editTextView),
            find(view, R.id.textPreview),
            find(view, R.id.textContentViewPager),
        )

        /**
         * Throws NullPointerException naming the missing id's resource.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
