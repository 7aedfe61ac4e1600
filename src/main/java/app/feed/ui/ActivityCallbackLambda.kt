package app.feed.ui

import taginput.TagInputCallbacks

/**
 * Forwarded only when the host activity implements TagInputCallbacks and is ignored otherwise.
 * requireActivity throws if the fragment is detached.
 */
class ActivityCallbackLambda(private val owner: FeedFragment) : (Boolean, Boolean) -> Unit {
    override fun invoke(p1: Boolean, p2: Boolean) {
        (owner.requireActivity() as? TagInputCallbacks)?.onTagsChanged(p1, p2)
    }
}
