package app.data.firestore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(
    private val upstream: Flow<Any?>
): Flow<com.google.firebase.firestore.DocumentSnapshot> {
    /**
     * Null upstream values are skipped; a non-null value that is not a DocumentSnapshot makes the cast throw.
     */
    override suspend fun collect(
        collector: FlowCollector<com.google.firebase.firestore.DocumentSnapshot>
    ) = upstream.collect {
        (it as com.google.firebase.firestore.DocumentSnapshot?)
            ?.let { value -> collector.emit(value) }
    }
}
