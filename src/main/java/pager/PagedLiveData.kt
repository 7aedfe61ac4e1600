package pager

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.Observer
import pager.Pager.LoadResult
import pager.Pager.PagerItem

class PagedLiveData<T : Any, P, K : Any>(
    scope: CoroutineScope,
    loadBlock: suspend (P, Int, K?) -> LoadResult<T, K>
) : LiveData<List<PagerItem<@kotlin.UnsafeVariance T>>?>() {


    var pager: Pager<T, P, K> = Pager(
        scope = scope,
        loadBlock = loadBlock
    ).apply {
        // Mirrors every update of the Pager's pages into this LiveData.
        pages.observeForever {
            value = it
        }
    }

    fun load(params: P) {
        // Captured so a Pager swapped in by refresh does not receive this load.
        val currentPager = pager
        currentPager.pendingLoad = currentPager.scope.launch(Dispatchers.Main) {
            currentPager.loadPage(params)
        }
    }

    /** Lets a forwarder outside (ListForwarder) publish the pages of a replaced Pager. */
    public override fun setValue(value: List<PagerItem<@kotlin.UnsafeVariance T>>?) {
        super.setValue(value)
    }

    /** An Observer that hands each value to a function. */
    class ObserverAdapter<V>(private val block: (V) -> Unit) : Observer<V> {
        override fun onChanged(value: V) = block(value)
    }

    fun refresh(data: List<T>) {
        val invalidPager = pager
        // A load still in flight would otherwise land on top of the refreshed list.
        invalidPager.pendingLoad?.cancel()
        // A finished Pager has closed its actor, so a new one with the same scope and loadBlock
        // takes its place.
        if (invalidPager.isDone) {
            pager = Pager(
                scope = invalidPager.scope,
                loadBlock = invalidPager.loadBlock
            )
            pager.pages.observeForever {
                value = it
            }
        }
        pager.apply {
            // With page back at 0, the next loaded page replaces the list instead of appending.
            page = 0
            nextKey = null
            pages.postValue(data.map { PagerItem.Item(it) })
        }
    }
}
