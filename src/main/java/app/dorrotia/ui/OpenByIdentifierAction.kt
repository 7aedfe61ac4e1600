/*
 * Opens a sticker pack screen from the fragment, using an intent that the fragment's view model
 * builds from identifier, name and position.
 */
package app.dorrotia.ui

class OpenByIdentifierAction(
    private val fragment: StickerScreenFragment,
) : (String, String, Int) -> Unit {
    override fun invoke(identifier: String, name: String, position: Int) {
        fragment.startActivity(
            fragment.getViewModel().value.stickerPackIntent(
                fragment.requireContext(),
                identifier,
                name,
                position,
            )
        )
    }
}
