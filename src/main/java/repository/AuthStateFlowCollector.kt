/*
 * Keeps the repository's user state in step with Firebase: each FirebaseAuth value from
 * authStateChanges() has its currentUser, which may be null, passed to updateUserState.
 */
package repository

import com.google.firebase.auth.FirebaseAuth
import firebase.authStateChanges
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class AuthStateFlowCollector(private val repository: DefaultAuthRepository) {

    /**
     * Suspends until the auth flow completes or the calling coroutine is cancelled.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        repository.auth.authStateChanges().collect(AuthStateForwarder(repository))
    }

    private class AuthStateForwarder(private val repository: DefaultAuthRepository) :
        FlowCollector<FirebaseAuth> {
        override suspend fun emit(value: FirebaseAuth) {
            val firebaseUser = value.currentUser
            repository.updateUserState(firebaseUser)
        }
    }
}
