/*
 * Hosts a searchable, paged GIF grid and returns the chosen GIF to the calling activity as a
 * content URI. Typed text is debounced into the view model, and the view model sends back item
 * lists, the current query and one-off events. Those events can toggle a loading dialog, navigate
 * to a frame screen, or start processGif. processGif downloads the GIF, copies it into a temp file
 * and sets the activity result. Scrolling also drives paging, hiding or showing the host's search
 * view, and clearing search focus.
 */
package app.dorrotia.stickers.select_gif.ui.gif_picker

import adapters.PagedAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.dorrotia.stickers.R
import app.dorrotia.stickers.select_gif.databinding.FragmentAlneMexBinding
import app.dorrotia.stickers.select_gif.ui.gif_picker.AlneMexViewModel.Event
import app.recycler.decor.FilteredSpacingDecoration
import dialogs.LoadingDialog.LoadingFactory
import app.alnemex.select.CopyGifFile
import app.alnemex.select.CreateTempGifFile
import app.alnemex.select.DownloadGifFile
import app.alnemex.select.FullSpanViewHolder
import app.alnemex.select.IntNotOneFilter
import app.alnemex.select.ProgressViewHolder
import app.alnemex.select.SearchSpacingDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.listing.LoadMoreScrollListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pager.Pager.PagerItem
import app.common.utils.dpToPx
import app.common.utils.ifAdPossibleShowIt
import app.common.utils.textChangesFlow
import app.common.utils.viewBinding
import java.io.File

class AlneMexFragment : Fragment(R.layout.fragment_gif_picker) {

    // Arguments are read from the hosting activity's intent, not from the fragment's own arguments.
    private val args: AlneMexFragmentArgs by lazy {
        AlneMexFragmentArgs.fromBundle(requireActivity().intent?.extras ?: Bundle.EMPTY)
    }
    internal val binding by viewBinding(FragmentAlneMexBinding::bind)
    /**
     * Reading args.mode here forces the lazy args on first view model access, so the activity
     * intent must be available by then.
     */
    val viewModel: AlneMexViewModel by viewModel { parametersOf(args.mode) }

    /**
     * Built when the fragment is constructed and scoped to the fragment lifecycle, not the view
     * lifecycle. The three delegate functions share the view type numbers 0 to 3, so adding an
     * item kind means changing all three together.
     */
    internal val adapter = PagedAdapter(lifecycle.coroutineScope, object : PagedAdapter.Delegate<PagerItem<ListItemData>> {
        override fun getViewType(data: PagerItem<ListItemData>): Int = when (data) {
            is PagerItem.Placeholder -> 0
            is PagerItem.Item -> when (data.item) {
                is ListItemData.TrendingSearchesItemData -> 1
                ListItemData.SectionDivider -> 2
                is ListItemData.GifItemData -> 3
            }
        }

        // Any view type outside 0 to 3 throws, both here and in createViewHolder.
        override fun getLayoutRes(viewType: Int) = when (viewType) {
            0 -> R.layout.item_gif_loading
            1 -> R.layout.item_gif_trending_searches
            2 -> R.layout.item_gif_title_trending
            3 -> R.layout.item_gif
            else -> throw RuntimeException("type=$viewType not supported")
        }

        override fun createViewHolder(viewType: Int, view: View) = when (viewType) {
            0 -> ProgressViewHolder(view)
            1 -> TrendingSearchesViewHolder(view, viewModel::trendingSearchClicked)
            2 -> FullSpanViewHolder(view)
            3 -> GifItemViewHolder(view, viewModel::gifClicked)
            else -> throw RuntimeException("type=$viewType not supported")
        }
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        // Two vertical columns. GAP_HANDLING_NONE stops the layout manager from moving items
        // between spans to fill gaps.
        binding.gifsRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        }
        binding.gifsRecyclerView.adapter = adapter
        // With no animator, each submitted list replaces rows without change animations.
        binding.gifsRecyclerView.itemAnimator = null
        binding.gifsRecyclerView.addOnScrollListener(LoadMoreScrollListener { viewModel.loadMore() })
        // The spacing is 8 dp converted to pixels and applied through the IntNotOneFilter filter.
        // SearchSpacingDecoration below adds its own spacing on top.
        binding.gifsRecyclerView.addItemDecoration(FilteredSpacingDecoration(8.dpToPx().toInt(), IntNotOneFilter))
        binding.gifsRecyclerView.addItemDecoration(SearchSpacingDecoration())

        binding.clearTextImageView.setOnClickListener {
            binding.searchEditText.text.clear()
        }

        // This only toggles the clear button; the query itself goes through the debounced flow
        // below.
        binding.searchEditText.addTextChangedListener(afterTextChanged = {
            binding.clearTextImageView.isVisible = it?.isNotEmpty() == true
        })
        // Only text that stays unchanged for 600 ms reaches updateQuery. Typing "cat" quickly, for
        // example, sends a single "cat" rather than "c", "ca" and "cat".
        binding.searchEditText.textChangesFlow()
            .debounce(600)
            .onEach { viewModel.updateQuery(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        binding.gifsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                (requireActivity() as? IHideSearchView)?.let {
                    // Scrolling down (dy > 0) hides the host's search view and scrolling up shows
                    // it. A zero dy changes nothing, and hosts that don't implement
                    // IHideSearchView are ignored.
                    if (dy > 0) it.hideSearchView() else if (dy < 0) it.showSeachView()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val rect = Rect()
                binding.searchEditText.getGlobalVisibleRect(rect)
                // The check is whether the recycler's top-left position lies inside the search
                // field's on-screen rectangle. If it doesn't, starting a drag drops focus from the
                // search field.
                if (!rect.contains(recyclerView.x.toInt(), recyclerView.y.toInt())) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) binding.searchEditText.clearFocus()
                }
            }

        })
        // Gaining focus always brings the host's search view back, even if scrolling had hidden
        // it.
        binding.searchEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) (requireActivity() as? IHideSearchView)?.showSeachView()
        }

        viewModel.items
            .observe(viewLifecycleOwner) { adapter.submitList(it) }

        viewModel.query.observe(viewLifecycleOwner) {
            // setText fires the text listeners and resets the cursor. Skipping equal values keeps
            // a query the user just typed from being echoed back into the field.
            if (binding.searchEditText.text.toString() != it) {
                binding.searchEditText.setText(it)
            }
        }

        viewModel.searchResults.observe(viewLifecycleOwner) {
            when (it) {
                is Event.SetLoading -> showLoading(it.value)
                is Event.ProcessGif -> lifecycleScope.launch {
                    showLoading(true)
                    processGif(it.url)
                    showLoading(false)
                }
                is Event.NavigateToFrame -> findNavController().navigate(
                    AlneMexFragmentDirections.actionAlneMexFragmentToFrameFragment(
                        title = it.title,
                        gifUrl = it.url,
                        aspectRatio = it.ratio
                    )
                )
            }
        }

    }

    /**
     * Downloads the GIF, copies it into a temporary file and hands its content URI back
     * to the calling activity. The activity is only finished once the copy step was reached.
     */
    internal suspend fun processGif(url: String) {
        // downloadGif switches to the main thread internally, so only the surrounding call starts
        // on the IO dispatcher.
        val file = withContext(Dispatchers.IO) { url.downloadGif() }
        if (file == null) {
            // Cancelled result without finishing, so the picker stays open.
            requireActivity().setResult(Activity.RESULT_CANCELED)
            requireContext().ifAdPossibleShowIt()
            return
        }
        val tempFile = withContext(Dispatchers.IO) { createTempGif() }
        if (tempFile == null) {
            requireActivity().setResult(Activity.RESULT_CANCELED)
            requireContext().ifAdPossibleShowIt()
            return
        }
        if (withContext(Dispatchers.IO) { file.copyGifTo(tempFile) }) {
            // FileProvider builds the content URI from the authority "<packageName>.fileProvider".
            // That authority must match a provider declared for the app.
            requireActivity().setResult(
                Activity.RESULT_OK,
                Intent().putExtra("gifUri", FileProvider.getUriForFile(requireContext(), "${requireContext().packageName}.fileProvider", tempFile))
            )
        } else {
            requireActivity().setResult(Activity.RESULT_CANCELED)
            requireContext().ifAdPossibleShowIt()
        }
        requireActivity().finish()
    }

    /**
     * Showing adds a new dialog under the tag "loading"; hiding removes the fragment found under
     * that tag. commit schedules the removal rather than running it immediately.
     */
    internal fun showLoading(show: Boolean) {
        if (show) {
            LoadingFactory.newInstance(getString(R.string.dialog_all_message_processing))
                .show(childFragmentManager, "loading")
        } else childFragmentManager.findFragmentByTag("loading")?.let {
            childFragmentManager.beginTransaction().remove(it).commit()
        }
    }

    // Glide delivers into its target on the main thread only.
    private suspend fun String.downloadGif(): File? =
        withContext(Dispatchers.Main) { DownloadGifFile(this@AlneMexFragment, this@downloadGif)() }

    /**
     * CreateTempGifFile and CopyGifFile are run by invoking the constructed object directly. A
     * null result or false return counts as failure in processGif.
     */
    private fun createTempGif(): File? = CreateTempGifFile(this)()

    private fun File.copyGifTo(dest: File): Boolean = CopyGifFile(this, dest)()

}
