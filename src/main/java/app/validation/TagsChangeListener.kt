/*
 * Adapts a plain callback to the tag view's listener, forwarding each changed tag list.
 */
package app.validation

import taginput.TagInputView

class TagsChangeListener(
    private val onTagsChanged: (List<String>) -> Unit,
) : TagInputView.TagsChangeListener {
    override fun onTagsChanged(tags: List<String>) {
        onTagsChanged.invoke(tags)
    }
}
