/*
 * Toggles a label's checked state, diffs the new list against the adapter's items, submits it and
 * refreshes the dialog preview.
 */
package app.cropping

internal class ToggleLabelAction(private val host: AutoEraseDialog) : (AutoEraseDialog.Label) -> Unit {
    override operator fun invoke(label: AutoEraseDialog.Label) {
        // Matching uses equality, so every entry equal to label is flipped, not just the first
        // one.
        val labelItems = host.adapter.items
            .map { labelItem ->
                if (labelItem == label) {
                    labelItem.copy(isChecked = (!labelItem.isChecked))
                } else {
                    labelItem
                }
            }
            .let {
                ArrayList(it)
            }

        // The arguments are evaluated before submission, so host.adapter.items still holds the old
        // list that the callback compares against.
        host.adapter.submitList(
            labelItems,
            LabelDiffCallback(labelItems, host.adapter.items),
            null
        )

        host.updatePreview(labelItems)
    }
}
