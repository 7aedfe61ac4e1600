package app.data.firestore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(
    private val upstream: Flow<Any?>
): Flow<rp.f_2> {
    /**
     * Null upstream values are skipped; a non-null value that is not rp.f_2 makes the cast throw.
     */
    override suspend fun collect(
        collector: FlowCollector<rp.f_2>
    ) = upstream.collect {
        (it as rp.f_2?)
            ?.let { value -> collector.emit(value) }
    }
}
