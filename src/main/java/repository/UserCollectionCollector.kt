/*
 * Follows the signed-in user's id and, for each new id, starts collecting that user's following
 * feed in the given scope, writing each profile back with updateProfile. UserIdFlow drops null
 * users and distinctUntilChanged skips repeated ids, so a restart happens only when the id
 * changes. The forwarder keeps the running Job so the previous feed is stopped first.
 */
package repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.user.User

class UserCollectionCollector(private val repository: DefaultAuthRepository) {

    suspend operator fun invoke(scope: CoroutineScope) {
        UserIdFlow(repository.userStateFlow)
            .distinctUntilChanged()
            .collect(UserCollectionForwarder(repository, scope))
    }

    private class UserCollectionForwarder(
        private val repository: DefaultAuthRepository,
        private val scope: CoroutineScope
    ) : FlowCollector<String> {

        /**
         * Feed collection for the latest id; null until the first id arrives.
         */
        private var job: Job? = null

        @OptIn(DelicateCoroutinesApi::class)
        override suspend fun emit(value: String) {
            // Stops the previous id's feed before a feed for the new id starts.
            job?.cancel()
            val source = repository.apiRepository.getFollowingFeed(value)
            job = UserCollectionFlow(source, value, repository)
                .onEach { repository.updateProfile(it) }
                .launchIn(scope)
        }
    }

    private class UserIdFlow(private val source: Flow<User?>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(UserIdMapper(collector))
        }

        private class UserIdMapper(private val collector: FlowCollector<String>) :
            FlowCollector<User?> {
            override suspend fun emit(value: User?) {
                // A null user emits nothing, so sign-out does not cancel the running feed;
                // UserCollectionFlow then drops its profiles because no user matches.
                value?.id?.let { collector.emit(it) }
            }
        }
    }
}
