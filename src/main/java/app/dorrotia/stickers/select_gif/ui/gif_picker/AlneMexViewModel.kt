/*
 * Drives the GIF picker's paged list: when the query is null or blank it loads trending GIFs,
 * otherwise it searches, and each page's continuation key is handed to the next load. Each new
 * value of `query` cancels any pending load and swaps in a fresh Pager that reuses the old scope
 * and load block. The new Pager's pages are forwarded into `items`, and then the first page of the
 * new query is loaded. Clicks on GIFs become one-shot events in `searchResults`, and their type
 * depends on `pickerMode`. `loadMore` asks for the next page only when no load is running and the
 * pager is not done.
 */
package app.dorrotia.stickers.select_gif.ui.gif_picker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.dorrotia.stickers.select_gif.ui.root.PickerMode
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import m9.SingleEventLiveData
import pager.ListForwarder
import pager.PagedLiveData
import pager.Pager
import app.result2.Result2

class AlneMexViewModel(
    private val pickerMode: PickerMode,
    private val searchGifUseCase: SearchGifUseCase,
    private val getTrendingGifsUseCase: GetTrendingGifsUseCase,
) : ViewModel() {

    sealed class Event {
        class NavigateToFrame(val title: String, val url: String, val ratio: Float) : Event()
        class ProcessGif(val url: String) : Event()
        class SetLoading(val value: Boolean) : Event()
    }

    val query: MutableLiveData<String> = MutableLiveData()
    val searchResults: SingleEventLiveData<Event> = SingleEventLiveData()

    /**
     * The loader gets the query key and the previous page's continuation key `next`; a null query
     * picks the trending use case. A non-null `label` becomes the next page's key. A page with no
     * label, and any non-success result, goes through `LoadResultFactory.of`, the non-success case
     * with an empty list, so failures reach the list as no items rather than as an error.
     */
    val items = PagedLiveData<ListItemData, String?, String>(viewModelScope) { query, _, next ->
        when (val result = if (query == null) {
            getTrendingGifsUseCase(next)
        } else {
            searchGifUseCase(query, next)
        }) {
            is Result2.Success -> {
                val data = result.value
                val nextKey = data.label
                if (nextKey != null) {
                    Pager.LoadResult.Page(data.items, nextKey)
                } else {
                    Pager.LoadResultFactory.of(data.items)
                }
            }
            else -> {
                Pager.LoadResultFactory.of(emptyList())
            }
        }
    }

    /**
     * Blank text maps to null, so a query of only spaces shows trending GIFs instead of searching
     * for whitespace.
     */
    private fun performSearch(query: String?) {
        items.load(if (query.isNullOrBlank()) null else query)
    }

    init {
        // `MutableLiveData()` was created without a value, so this first load gets null and
        // fetches trending GIFs.
        performSearch(query.value)

        query.asFlow()
            .onEach {
                val pager = items.pager

                // Cancelling first keeps a slow page of the old query from landing after the
                // switch.
                pager.pendingLoad?.cancel()

                // A new Pager starts paging over for the new query, and its pages must be observed
                // again to reach `items`.
                items.pager = Pager(pager.scope, pager.loadBlock)
                items.pager.pages.observeForever(
                    PagedLiveData.ObserverAdapter(
                        ListForwarder(
                            items
                        )
                    )
                )

                performSearch(query = it)
            }
            .launchIn(viewModelScope)
    }

    fun updateQuery(query: String) {
        // A null current value counts as "", so setting "" on a fresh model changes nothing and
        // the same text never restarts paging.
        val currentQuery = this.query.value ?: ""
        if (currentQuery == query) return

        this.query.value = query
    }

    /** A tapped trending keyword becomes the search query. */
    fun trendingSearchClicked(keyword: String) = updateQuery(keyword)

    /** GIF mode hands the GIF itself back; frame mode opens the frame picker with the tile's shape. */
    fun gifClicked(item: ListItemData.GifItemData) {
        searchResults.value = when (pickerMode) {
            PickerMode.GIF -> Event.ProcessGif(item.largeUrl)
            // Ratio of the small tile, e.g. 200 wide by 150 high gives 1.333.
            PickerMode.FRAME -> Event.NavigateToFrame(item.title, item.largeUrl, item.smallWidth.toFloat() / item.smallHeight)
        }
    }

    /** Loads the next page of the current query unless a load runs or the last page came. */
    fun loadMore() {
        val job = items.pager.pendingLoad
        // A null job counts as finished, so paging can start when nothing has loaded yet.
        if ((job?.isCompleted ?: true) && !items.pager.isDone) {
            // Uses the same blank-to-null mapping as `performSearch`, so the next page continues
            // the same feed.
            val queryText = query.value ?: ""
            items.load(if (queryText.isBlank()) null else queryText)
        }
    }
}
