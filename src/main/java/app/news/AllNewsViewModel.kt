/*
 * Pages news items into a list: the loader lambda fetches news through GetNewsUseCase and turns
 * each fetch into a pager load result. Construction first hands the given items to refresh, then
 * starts the first load with a Unit key.
 */
package app.news

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dorrotia.stickers.app.ui.screen.all_news.ItemData
import app.result2.Result2
import m9.SingleEventLiveData
import pager.Pager
import pager.PagedLiveData

internal class AllNewsViewModel(
    @JvmField val items: List<ItemData>,
    @JvmField val getNewsUseCase: GetNewsUseCase
) : ViewModel() {

    /**
     * The loader ignores page and pageSize and asks for 20 items per call, passing along the
     * pager's cursor.
     */
    private val pagedLiveData = PagedLiveData<ItemData, Unit, Any>(viewModelScope) { page, pageSize, cursor ->
        when (val result = getNewsUseCase.fetchNews(20, cursor)) {
            is Result2.Success -> {
                result.value.let { pageInfo ->
                    when {
                        // Example: 20 returned items become a Page carrying the next cursor, while
                        // 7 are built from the items alone, with no cursor.
                        pageInfo.items.size >= 20L -> Pager.LoadResult.Page(pageInfo.items, pageInfo.cursor)
                        else -> Pager.LoadResultFactory.of(pageInfo.items)
                    }
                }
            }
            else -> Pager.LoadResultFactory.of(emptyList<ItemData>())
        }
    }

    init {
        SingleEventLiveData<Any>()
        MutableLiveData<Any>()
        pagedLiveData.refresh(items)
        pagedLiveData.load(Unit)
    }
}
