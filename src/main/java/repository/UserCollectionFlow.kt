/*
 * Wraps a profile flow for one user id. It forwards a profile only if that id still matches the
 * user in userStateFlow at the moment the profile arrives.
 */
package repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.user.UserProfile

class UserCollectionFlow(
    private val source: Flow<UserProfile>,
    private val userId: String,
    private val repository: DefaultAuthRepository
) : Flow<UserProfile> {

    override suspend fun collect(collector: FlowCollector<UserProfile>) {
        source.collect(UserIdFilter(collector, userId, repository))
    }

    // Passes on only the profiles that belong to the currently signed-in user
    private class UserIdFilter(
        private val collector: FlowCollector<UserProfile>,
        private val userId: String,
        private val repository: DefaultAuthRepository
    ) : FlowCollector<UserProfile> {
        override suspend fun emit(value: UserProfile) {
            val currentUser = repository.userStateFlow.value
            // Checked on every emission: after a switch from user A to user B, profiles still
            // arriving for A are dropped.
            if (userId == currentUser?.id) {
                collector.emit(value)
            }
        }
    }
}
