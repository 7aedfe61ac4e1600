package repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class InternetConnectionCollector(private val repository: DefaultAuthRepository) {

    suspend operator fun invoke(scope: CoroutineScope) {
        repository.connectivityManager.observeActive().collect(
            InternetConnectionForwarder(repository)
        )
    }

    private class InternetConnectionForwarder(private val repository: DefaultAuthRepository) :
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // Only a regained connection with no user in state triggers a guest sign-in; a lost connection,
            // or a present user, does nothing.
            if (value && repository.userStateFlow.value == null) {
                repository.signInAsGuest()
            }
        }
    }
}
