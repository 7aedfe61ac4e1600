/*
 * Saves the current form state: with a pack id it goes through pickerState, otherwise
 * createPackUseCase, then logs an update or creation event and emits Progress with the resulting
 * id.
 */
package app.validation

internal suspend fun SaveCoroutine(viewModel: CreatePackViewModel) {
    val packId = viewModel.packId
    val currentState = viewModel.stateFlow.value

    viewModel.updateState(currentState.copy(saving = true))
    val newId = packId?.let {
        viewModel.pickerState(
            packId,
            currentState.packName,
            currentState.tags,
            currentState.isPublic
        )
    } ?: viewModel.createPackUseCase(
        currentState.packName,
        currentState.tags,
        currentState.isPublic,
        viewModel.animated
    )

    // Log analytics event
    packId?.let {
        viewModel.packEditor.logPackUpdated(newId, currentState.isPublic)
    } ?: viewModel.packEditor.logPackCreated(newId, currentState.isPublic)

    // Re-reads the state rather than reusing currentState, so edits made while saving are kept.
    viewModel.updateState(viewModel.stateFlow.value.copy(saving = false))

    // Send final event
    viewModel.sendEvent(CreatePackViewModel.Event.Progress(newId))
}
