/*
 * Wires the gallery screen to a GalleryViewModel taken from the activity, so the view model and
 * its SelectionState outlive the fragment's view. onViewCreated sets up the toolbar, spinner and
 * grid, passes the adapter's selection changes to viewModel.selection, and subscribes observer
 * objects to each LiveData. viewModel and imageAdapter are lazy and must first be touched only
 * after the fragment is attached.
 */
package app.dorrotia.stickers.local_media_api.ui.gallery

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import analytics.CrashlyticsService
import app.common.utils.viewBinding
import app.dispatch.FragmentClickListener
import app.dorrotia.stickers.R
import app.gallery.ui.AlbumAdapter
import app.gallery.ui.AlbumsObserver
import app.gallery.ui.FinishObserver
import app.gallery.ui.FragmentResultObserver
import app.gallery.ui.SelectionLimitChecker
import app.gallery.ui.SelectionObserver
import app.gallery.ui.SpinnerListener
import app.gallery.ui.SpinnerObserver
import app.gallery.ui.TitleObserver
import app.gallery.ui.ToggleObserver
import com.google.android.material.appbar.MaterialToolbar
import org.koin.android.ext.android.get
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import wc.SelectionState

/**
 * The media picker's gallery: an album spinner in the toolbar, the album's media in a grid behind
 * the camera tile, and a multi-select toggle. A click picks one item; in multi-select the toolbar's
 * Add hands back the selection (up to the picker's limit).
 */
class GalleryFragment : Fragment(R.layout.fragment_gallery) {

    class ToolbarBinding(val toolbar: View, val spinner: View)

    class ToggleBinding(val root: View, val textView: TextView, val imageView: ImageView)

    class Binding(
        private val rootView: View,
        val toolbar: ToolbarBinding,
        val multiSelectToggleView: ToggleBinding,
        val recyclerView: RecyclerView,
    ) : ViewBinding {
        override fun getRoot(): View = rootView
    }

    /**
     * Each lookup uses findViewById, so a missing id fails with a bare null check when this lambda
     * builds the binding, without naming the view.
     */
    val binding by viewBinding {
        Binding(
            it,
            ToolbarBinding(it.findViewById(R.id.toolbar), it.findViewById(R.id.albumSpinner)),
            ToggleBinding(it.findViewById(R.id.multiSelectToggleView), it.findViewById(R.id.multiSelectTextView), it.findViewById(R.id.multiSelectImageView)),
            it.findViewById(R.id.galleryRecyclerView),
        )
    }

    val viewModel: GalleryViewModel by lazy {
        // Requires the host activity to be an AndroidScopeComponent. The SelectionState comes from
        // its scope and is passed as a parameter to the view model.
        val scope = (requireActivity() as AndroidScopeComponent).scope
        val selectionState = scope.get<SelectionState>()
        requireActivity().getViewModel<GalleryViewModel> { parametersOf(selectionState) }
    }

    val albumSpinnerAdapter = AlbumAdapter()

    val imageAdapter: GalleryAdapter by lazy {
        GalleryAdapter(
            get<CrashlyticsService>(),
            SelectionLimitChecker(this),
            CameraSelectedHandler(viewModel),
            viewModel::onItemClicked,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = binding.toolbar.toolbar as MaterialToolbar
        toolbar.inflateMenu(R.menu.menu_gallery)
        toolbar.setNavigationOnClickListener { requireActivity().finish() }
        // Any menu item confirms the selection, because the listener ignores which item was
        // clicked.
        toolbar.setOnMenuItemClickListener {
            viewModel.confirmSelection()
            true
        }
        (binding.toolbar.spinner as Spinner).apply {
            adapter = albumSpinnerAdapter
            onItemSelectedListener = SpinnerListener(this@GalleryFragment)
        }
        // Three columns, with the first cell holding the camera tile.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.recyclerView.adapter = imageAdapter
        // filterIsInstance drops any non-media item, so the camera placeholder never reaches
        // viewModel.selection.
        imageAdapter.onSelectionChanged = { selected ->
            viewModel.selection.value = selected.filterIsInstance<GalleryItem.MediaItem>()
        }
        binding.multiSelectToggleView.root.setOnClickListener(FragmentClickListener(this, 1))

        // Bound to viewLifecycleOwner, so these observers detach when the view is destroyed and a
        // fresh set is added each time the view is created.
        viewModel.albums.observe(viewLifecycleOwner, AlbumsObserver(this))
        viewModel.albumIndex.observe(viewLifecycleOwner, SpinnerObserver(this))
        viewModel.items.observe(viewLifecycleOwner, SelectionObserver(this))
        viewModel.selection.observe(viewLifecycleOwner, TitleObserver(this))
        viewModel.isExpanded.observe(viewLifecycleOwner, ToggleObserver(this, 0))
        viewModel.openCamera.observe(viewLifecycleOwner, FragmentResultObserver(this, 0))
        viewModel.selectedMedia.observe(viewLifecycleOwner, FinishObserver(this))
    }
}
