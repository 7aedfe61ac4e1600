/*
 * Binds the decoration-select layout to typed view references. bind casts the root to LinearLayout
 * and looks up each of the five children by id through find, so a layout missing any of them fails
 * at bind time rather than at first use.
 */
package app.dorrotia.stickers.create_sticker.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.dorrotia.stickers.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout

/**
 * Views of fragment_decor_select: toolbar with the token count, category tabs, the pager of packs
 * and the loading indicator.
 */
class FragmentBradaLinBinding(
    private val rootView: LinearLayout,
    val toolbar: MaterialToolbar,
    val tokenView: ComposeView,
    val progressBar: ProgressBar,
    val categoriesTabLayout: TabLayout,
    val decorContentViewPager: ViewPager2,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun bind(view: View): FragmentBradaLinBinding = FragmentBradaLinBinding(
            view as LinearLayout,
            find(view, R.id.toolbar),
            find(view, R.id.tokenView),
            find(view, R.id.progressBar),
            find(view, R.id.categoriesTabLayout),
            find(view, R.id.decorContentViewPager),
        )

        /**
         * Searches the view's descendants for the id. On a miss it throws with the id's resource
         * name, so the error says which view is absent.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
