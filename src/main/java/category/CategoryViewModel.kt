/*
 * Holds a fixed list of category items for a screen and offers it as a state that is already
 * loaded when the model is built.
 */
package category

import analytics.AnalyticsService
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dorrotia.stickers.app.ui.screen.categories.ItemData
import m9.SingleEventLiveData

class CategoryViewModel(
    val items: List<ItemData>,
    val analyticsService: AnalyticsService,
) : ViewModel() {
    /**
     * The first value observers get is already Loaded with the list from the constructor.
     */
    private val liveState = MutableLiveData<CategoryState>(CategoryState.Loaded(items))
    private val liveEvent = SingleEventLiveData<Any>()

    sealed class CategoryState {
        class Loaded(val data: List<ItemData>) : CategoryState()
    }
}
