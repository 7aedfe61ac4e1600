/*
 * Loads a list page by page through a suspend block supplied by the caller and publishes the
 * accumulated items as LiveData. Each loadPage call appends a trailing Placeholder, runs the block
 * with the current page index and key, and then replaces the placeholder with the loaded items. A
 * Page result stores the next key and advances the index; a Finished result marks the pager done
 * and closes its actor. PagedLiveData shares page, nextKey, pendingLoad and isDone, and resets
 * them on refresh.
 */
package pager

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.launch

@OptIn(ObsoleteCoroutinesApi::class)
class Pager<T : Any, P, KEY : Any>(
    internal val scope: CoroutineScope,
    internal val loadBlock: suspend (P, Int, KEY?) -> LoadResult<T, KEY>
) {

    companion object LoadResultFactory {
        fun <T : Any, KEY : Any> of(data: List<T>) = LoadResult.Finished<T, KEY>(data)
    }

    sealed class LoadResult<out T : Any, KEY> {
        class Page<out T : Any, KEY : Any>(val value: List<T>, val nextKey: KEY?) : LoadResult<T, KEY>()
        class Finished<out T : Any, KEY : Any>(val value: List<T>) : LoadResult<T, KEY>()
    }

    /**
     * A Placeholder marks a page that is still loading,
     * an Item wraps one loaded [data] element
     *
     */
    sealed class PagerItem<out T : Any> {
        class Item<out T : Any>(val item: T) : PagerItem<T>()
        class Placeholder<out T : Any> : PagerItem<T>()
    }

    val pages = MutableLiveData<List<PagerItem<T>>>()

    internal var page = 0
    internal var nextKey: KEY? = null

    internal var pendingLoad: Job? = null
    internal var isDone: Boolean = false

    /**
     * Takes params from its channel one at a time and launches each load as a child job, held in
     * pendingLoad until that job finishes.
     */
    private val loadActor = scope.actor<P> {
        for (params in channel) {
            val currentParams = params
            pendingLoad = launch {
                loadPage(currentParams)
                pendingLoad = null
            }
        }
    }

    internal suspend fun loadPage(params: P) {
        var list = pages.value ?: emptyList()
        // A placeholder is added only if one is not already last, so repeated calls show a single
        // loading marker.
        if (list.lastOrNull() !is PagerItem.Placeholder) {
            list = list + PagerItem.Placeholder()
        }
        pages.value = list
        when (val result = loadBlock(params, page, nextKey)) {
            is LoadResult.Page<T, KEY> -> {
                submitPages(result.value)
                nextKey = result.nextKey
                page++
            }
            is LoadResult.Finished<T, KEY> -> {
                isDone = true
                loadActor.close()
                submitPages(result.value)
            }
        }
    }

    private fun submitPages(data: List<T>) {
        // For refreshing or first page to load
        if (page == 0) {
            // On page 0 the whole list is replaced, placeholder included.
            pages.value = data.map { PagerItem.Item(it) }
            return
        }
        val list = pages.value ?: emptyList()
        // Drops the trailing placeholder before appending, for example [a, b, Placeholder] plus
        // [c] becomes [a, b, c].
        val currentList: List<PagerItem<T>> = if (list.lastOrNull() is PagerItem.Placeholder) {
            list.take(list.size - 1)
        } else list
        pages.value = currentList + data.map { PagerItem.Item(it) }
    }
}
