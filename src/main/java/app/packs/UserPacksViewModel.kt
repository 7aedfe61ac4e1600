/*
 * Exposes the user's sticker packs as a LiveData list and starts a pack backfill when created. On
 * construction, one coroutine collects the local data source's flow. Each emission becomes
 * PackState entries whose sticker paths are resolved in the sticker directory through the mapper's
 * Context. A second coroutine runs backfillStickerPacks on its own. Both run in viewModelScope, so
 * they end when the view model is cleared.
 */
package app.packs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.LocalDataSource
import event.LiveEvent
import storage.getStickerDirectory as stickerFile
import kotlinx.coroutines.launch
import zalrinix.BackfillDependencies
import zalrinix.backfillStickerPacks

internal class UserPacksViewModel(
    val stickerPersistenceRepository: LocalDataSource,
    val mapper: PackMapper,
    val backfillStickerPacksUseCase: BackfillDependencies,
) : ViewModel() {
    /**
     * Replaced as a whole on each flow emission, with PackState.Empty as the final element.
     */
    val packsLiveData = MutableLiveData<List<PackState>>()

    init {
        LiveEvent<Any>()

        // Maps every stored pack to a list entry and appends the empty entry
        viewModelScope.launch {
            val packsFlow = stickerPersistenceRepository.pagingSource()
            packsFlow.collect { packs ->
                val packList = packs.map {
                    val id = it.id
                    val identifier = it.identifier
                    val name = it.name
                    val numberOfStickers = it.stickers.size
                    // Each path is the absolute path of that sticker's file under the pack
                    // identifier, so a pack with 3 stickers gets count 3 and 3 paths in sticker
                    // order.
                    val stickerUris = it.stickers.map { stickerImage ->
                        stickerFile(
                            mapper.context,
                            identifier = identifier,
                            fileName = stickerImage.imageFileName
                        ).absolutePath
                    }

                    PackState.Pack(
                        id = id,
                        identifier = identifier,
                        name = name,
                        count = numberOfStickers,
                        stickerUris = stickerUris,
                    )
                } + listOf(PackState.Empty)
                packsLiveData.postValue(packList)
            }
        }

        // Launched separately so the backfill is not held up behind the collection above.
        viewModelScope.launch {
            backfillStickerPacks(backfillStickerPacksUseCase)
        }
    }
}
