/*
 * Maps a flow of nullable users to liked pack id lists by wrapping each downstream collector in
 * MappedLikesCollector.
 */
package app.packdetail

import app.user.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedLikesFlow(private val source: Flow<User?>) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        source.collect(MappedLikesCollector(collector))
    }
}
