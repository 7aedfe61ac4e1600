/*
 * Reacts to each FirebaseAuth value from idTokenStateChanges() by refreshing the repository's user
 * state. When that user's profile still equals a default UserProfile(), it also fetches the
 * profile from the API.
 */
package repository

import com.google.firebase.auth.FirebaseAuth
import firebase.idTokenStateChanges
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.result2.getOrNull
import app.user.UserProfile

class UserRefreshCollector(private val repository: DefaultAuthRepository) {

    suspend operator fun invoke(scope: CoroutineScope) {
        repository.auth.idTokenStateChanges().collect(UserRefreshForwarder(repository))
    }

    private class UserRefreshForwarder(
        private val repository: DefaultAuthRepository
    ) : FlowCollector<FirebaseAuth> {

        override suspend fun emit(value: FirebaseAuth) {
            processAuthState(value)
        }

        private suspend fun processAuthState(auth: FirebaseAuth) {
            val firebaseUser = auth.currentUser
            // Runs first so the state read below reflects this event's user, or null after
            // sign-out.
            repository.updateUserState(firebaseUser)

            // The profile is loaded from the API only while it is still empty
            val currentUser = repository.userStateFlow.value ?: return
            if (currentUser.profile != UserProfile()) return

            // A failed fetch gives null from getOrNull and leaves the state unchanged, so the next
            // token event tries again.
            repository.apiRepository.getProfile(currentUser.id).getOrNull()?.let { profile ->
                repository.updateProfile(profile)
            }
        }
    }
}
