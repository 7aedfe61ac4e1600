/*
 * Loads community sticker packs page by page as soon as the view model is created. A paged loader
 * asks the use case for 20 items per call, passing its cursor as the key. A full page carries the
 * returned cursor as the next key, while a short page or any non-success result is built through
 * the result factory.
 */
package app.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dorrotia.stickers.app.ui.screen.sticker_pack_group_detail.ItemData
import app.result2.Result2
import m9.SingleEventLiveData
import pager.Pager
import pager.PagedLiveData

class AllCommunityViewModel(
    private val getCommunityPacks: GetCommunityPacksUseCase
) : ViewModel() {

    init {
        // Only the third lambda argument, the cursor, is used.
        val pagedLiveData = PagedLiveData<ItemData, Unit, Any>(viewModelScope) { _, _, cursor ->
            val result =
                getCommunityPacks.invoke(
                        limit = 20L,
                        key = cursor,
                    )

            when(result) {
                is Result2.Success -> {
                    val output = result.value
                    // For example, 20 items give a Page whose nextKey is output.cursor, while 7
                    // items end paging.
                    val listSize = result.value.items.size
                    // Fewer items than requested means there is no further page
                    val isLastPage = (listSize < 20L)
                    if (isLastPage) {
                        Pager.LoadResultFactory.of(output.items)
                    } else {
                        Pager.LoadResult.Page(
                            value = output.items,
                            nextKey = output.cursor
                        )
                    }
                }
                else -> Pager.LoadResultFactory.of(emptyList())
            }
        }
        SingleEventLiveData<ItemData>()
        MutableLiveData<Any>()
        // Loading starts right away with Unit as the load parameter.
        pagedLiveData.load(Unit)
    }

}
