/*
 * Shows a five-column grid of emoji codes and reports the one the user taps. The view model loads
 * the list when it is created, and EmojiListObserver copies each published list into the adapter.
 * A tap goes through the adapter's callback to viewModel.emojiClicked, which emits an event that
 * EmojiSelectionObserver hands to onEmojiSelected. The adapter and onEmojiSelected are public so
 * those observers can reach them.
 */
package brileren

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.databinding.FragmentBrileRenBinding
import app.common.utils.dpToPx
import app.common.utils.viewBinding
import app.recycler.decor.BottomGapDecoration
import androidx.viewbinding.ViewBindings
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope

class BrileRenFragment : Fragment(R.layout.fragment_emoji_select), AndroidScopeComponent {

    override val scope: Scope by fragmentScope()

    private val viewModel:  BrileRenViewModel by inject()
    
    /**
     * Builds the binding by hand, with id tracking which lookup failed so that a missing recycler
     * view or toolbar is reported by its resource name. The root must be a LinearLayout, or the
     * cast throws.
     */
    private val binding by viewBinding { view: View ->
        var id = R.id.recyclerView
        val list = ViewBindings.findChildViewById<View>(view, R.id.recyclerView) as RecyclerView?
        if (list != null) {
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as MaterialToolbar?
            if (toolbar != null) {
                view as LinearLayout
                return@viewBinding FragmentBrileRenBinding(list, toolbar)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
    
    /**
     * The click callback is a bound reference to the view model's emojiClicked, so the view model
     * is resolved the first time the adapter is used.
     */
    val adapter by lazy { EmojiAdapter(viewModel::emojiClicked) }

    /**
     * Receives the tapped emoji code; a selection made while this is null is not delivered
     * anywhere.
     */
    var onEmojiSelected: ((String) -> Unit)? = null
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        binding.list.layoutManager = GridLayoutManager(context, 5)
        binding.list.adapter = adapter
        binding.list.setHasFixedSize(true)
        binding.list.addItemDecoration(BottomGapDecoration(16.dpToPx().toInt()))
        viewModel.run {
            // Both observers are tied to the view lifecycle, so they stop with the view and are
            // attached again each time the view is recreated.
            emojiEvent.observe(viewLifecycleOwner, EmojiSelectionObserver(this@BrileRenFragment))
            emojisLiveData.observe(viewLifecycleOwner, EmojiListObserver(this@BrileRenFragment))
        }
    }
}
