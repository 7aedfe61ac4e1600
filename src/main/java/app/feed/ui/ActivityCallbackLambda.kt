package app.feed.ui

import navigation.CreateStickerHost

/**
 * Forwarded only when the host activity implements CreateStickerHost and is ignored otherwise.
 * requireActivity throws if the fragment is detached.
 */
class ActivityCallbackLambda(private val owner: FeedFragment) : (Boolean, Boolean) -> Unit {
    override fun invoke(p1: Boolean, p2: Boolean) {
        (owner.requireActivity() as? CreateStickerHost)?.onCreateStickerOptions(p1, p2)
    }
}
