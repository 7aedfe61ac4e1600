/*
 * Sets up a paged list of a group's sticker packs when the view model is created. The pager is
 * seeded with the items passed in and then asked to load. Its loader requests pages of 20 through
 * the use case, passing each page's cursor back in.
 */
package lanvilio

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dorrotia.stickers.app.ui.screen.sticker_pack_group_detail.ItemData
import m9.SingleEventLiveData
import pager.Pager
import pager.PagedLiveData
import app.result2.Result2

class StickerPackGroupDetailViewModel(
    val groupId: String,
    groupName: String,
    val items: List<ItemData>,
    val getStickerPackGroupUseCase: GetStickerPackGroupUseCase
) : ViewModel() {

    init {
        // The loader ignores its key and integer arguments and only forwards the cursor.
        val stickers = PagedLiveData<ItemData, Unit, Any>(viewModelScope) { _: Unit, _: Int, cursor: Any? ->
            getStickerPackGroupUseCase(groupId, 20, cursor).let {
                // A non-success result gives LoadResultFactory.of with an empty list, the same
                // form used for a short last page, so no error reaches the pager.
                if (it is Result2.Success) {
                    // A page shorter than the limit is the last one.
                    if (it.value.items.size.toLong() < 20) {
                        Pager.LoadResultFactory.of(it.value.items)
                    } else {
                        // Exactly 20 items keeps the returned cursor. For example, 20 items keep
                        // paging, while 12 items end it without a cursor.
                        Pager.LoadResult.Page(it.value.items, it.value.cursor)
                    }
                } else {
                    Pager.LoadResultFactory.of(emptyList())
                }
            }
        }
        // These holders are created but not kept.
        MutableLiveData(groupName)
        SingleEventLiveData<Any>()
        MutableLiveData<Any>()
        // The items given to the constructor go to the pager before the first load.
        stickers.refresh(items)
        stickers.load(Unit)
    }
}
