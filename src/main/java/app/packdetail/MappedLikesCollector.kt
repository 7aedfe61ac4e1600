/*
 * Forwards each user's liked pack ids downstream, emitting nothing when the user, profile or list
 * is null.
 */
package app.packdetail

import app.user.User
import kotlinx.coroutines.flow.FlowCollector

class MappedLikesCollector(
    private val collector: FlowCollector<List<String>>,
) : FlowCollector<User?> {
    override suspend fun emit(value: User?) {
        value?.profile?.likedPacks?.let { collector.emit(it) }
    }
}
