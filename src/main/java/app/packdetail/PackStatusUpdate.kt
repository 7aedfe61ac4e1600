/*
 * Asks the view model's use case whether the pack is in WhatsApp and copies that flag into the
 * current state; nothing changes while the state is null.
 */
package app.packdetail

import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailViewModel

class PackStatusUpdate(
    private val viewModel: PackDetailViewModel,
    private val request: PackData
) {
    suspend operator fun invoke() {
        val isUpdated = viewModel.isPackAddedToWhatsAppUseCase.isPackAddedToWhatsApp(request.packId, request.imageDataVersion)
        viewModel.state.value?.let { currentState ->
            viewModel.updateState(currentState.copy(isAddedToWhatsApp = isUpdated))
        }
    }
}
