/*
 * Opens pack details for packId using the intent the fragment's view model builds, with false as
 * the third argument.
 */
package app.dorrotia.ui

class OpenStickerDetailAction(
    private val fragment: StickerScreenFragment,
) : (Long) -> Unit {
    override fun invoke(packId: Long) {
        fragment.startActivity(
            fragment.getViewModel().value.packDetailsIntent(
                fragment.requireContext(),
                packId,
                false,
            )
        )
    }
}
