package app.validation

internal suspend fun SaveCoroutine(viewModel: CreatePackViewModel) {
    // Read once, so the same null check picks both the save path and the analytics event.
    val packId = viewModel.packId.value
    val currentState = viewModel.stateFlow.value

    // The saving flag is raised before the long save call.
    viewModel.updateState(currentState.copy(saving = true))
    val newId = packId?.let {
        viewModel.pickerState.value(
            packId,
            currentState.packName,
            currentState.tags,
            currentState.isPublic
        )
    } ?: viewModel.createPackUseCase.value(
        currentState.packName,
        currentState.tags,
        currentState.isPublic,
        viewModel.animated.value
    )

    // Log analytics event
    packId?.let {
        viewModel.packEditor.value.logPackUpdated(newId, currentState.isPublic)
    } ?: viewModel.packEditor.value.logPackCreated(newId, currentState.isPublic)

    // Re-reads the state instead of reusing currentState, so edits made while saving are kept.
    viewModel.updateState(viewModel.stateFlow.value.copy(saving = false))

    // Send final event
    viewModel.sendEvent(CreatePackContract.Update.Progress(newId))
}
