/*
 * Wraps a flow of stored pack entity lists so that each emitted list reaches the collector already
 * converted to pack models. Collecting it collects the upstream once, and every list passes
 * through the inner collector's mapping.
 */
package wd

import app.dorrotia.stickers.sticker_persistence.data.entity.StickerPackEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tallelio.LocalStickerPack

class LocalPacksFlow internal constructor(
    private val upstream: Flow<List<StickerPackEntity>>,
    private val repository: StickerDaoRepository,
    ) : Flow<List<LocalStickerPack>> {

    override suspend fun collect(collector: FlowCollector<List<LocalStickerPack>>) {
        upstream.collect(PackMappingCollector(collector, repository = repository))
    }

    private class PackMappingCollector(
        private val downstream: FlowCollector<List<LocalStickerPack>>,
        private val repository: StickerDaoRepository,
    ) : FlowCollector<List<StickerPackEntity>> {
        override suspend fun emit(value: List<StickerPackEntity>) {
            // Maps the list element by element, so an empty entity list is emitted as an empty
            // model list.
            downstream.emit(value.map(repository.mapper::toModel))
        }
    }
}
