package repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.user.User

class UserCollectionCollector(private val repository: DefaultAuthRepository) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // distinctUntilChanged stops repeated states of the same user from starting another
        // observation; null users emit nothing, so a re-sign-in of the same id is also suppressed.
        UserIdFlow(repository.userStateFlow)
            .distinctUntilChanged()
            .collect(UserCollectionForwarder(repository))
    }

    private class UserCollectionForwarder(private val repository: DefaultAuthRepository) :
        FlowCollector<String> {

        @OptIn(DelicateCoroutinesApi::class)
        override suspend fun emit(value: String) {
            val source = repository.apiRepository.getFollowingFeed(value)
            UserCollectionFlow(source, value, repository)
                .onEach { repository.updateProfile(it) }
                .launchIn(GlobalScope)
        }
    }

    private class UserIdFlow(private val source: Flow<User?>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(UserIdMapper(collector))
        }

        private class UserIdMapper(private val collector: FlowCollector<String>) :
            FlowCollector<User?> {
            override suspend fun emit(value: User?) {
                // Null users are skipped rather than mapped.
                value?.id?.let { collector.emit(it) }
            }
        }
    }
}
