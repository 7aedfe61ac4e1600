/*
 * Adapts snapshots from upstream into UserProfileDto values, emitting each one that converts.
 */
package app.stickers.api

import app.data.firestore.MappedFlow
import app.dorrotia.stickers.stickers_api.data.dto.UserProfileDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserProfileFlow(
    private val upstream: MappedFlow
) : Flow<UserProfileDto> {

    override suspend fun collect(collector: FlowCollector<UserProfileDto>) {
        upstream.collect { snapshot ->
            val item = snapshot.toObject(UserProfileDto::class.java)
            // Snapshots that convert to null, such as a missing document, are dropped, so
            // collectors see no emission for them.
            if (item != null) {
                collector.emit(item)
            }
        }
    }
}
