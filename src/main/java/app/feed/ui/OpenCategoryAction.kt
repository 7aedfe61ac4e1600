/*
 * Opens a new FeedFragment for the given category id in the activity's fragment container. The id
 * is passed in the fragment's arguments, and the transaction goes on the back stack so that Back
 * returns to the previous feed.
 */
package app.feed.ui

import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.dorrotia.stickers.R

internal class OpenCategoryAction(private val fragment: FeedFragment) : (String) -> Unit {
    override fun invoke(categoryId: String) {
        fragment.requireActivity().supportFragmentManager
            .commit {
                // Because add is used rather than replace, the current feed stays underneath the
                // new one.
                add(
                    R.id.fragment_container,
                    FeedFragment()
                        .apply {
                            arguments = bundleOf(
                                ARG_CATEGORY_ID to categoryId
                            )
                        },
                    null
                )
                addToBackStack(null)
            }
    }


    companion object {
        private const val ARG_CATEGORY_ID = "arg-category-id"
    }

}
