package pager

import pager.Pager.PagerItem

/** Publishes the pages it is given as the value of a PagedLiveData (used when its Pager is replaced). */
class ListForwarder<T : Any>(private val target: PagedLiveData<T, *, *>) : (List<PagerItem<T>>?) -> Unit {
    override fun invoke(pages: List<PagerItem<T>>?) {
        target.value = pages
    }
}
