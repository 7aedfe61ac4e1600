/*
 * Fills view-model state from the stored pack with this id, marked not new; if no pack is found,
 * it sends Saved instead.
 */
package app.validation

internal suspend fun LoadDataCoroutine(viewModel: CreatePackViewModel, id: Long) {
    viewModel.stickerPersistenceRepository.getById(id)?.let { pack ->
        viewModel.updateState(
            CreatePackState(
                isNewPack = false,
                packName = pack.name,
                isPublic = pack.isPublic,
                tags = pack.tags
            )
        )
    } ?: viewModel.sendEvent(CreatePackViewModel.Event.Saved)
}
