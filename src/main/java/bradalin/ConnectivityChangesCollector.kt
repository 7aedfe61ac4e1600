/*
 * Listens to the connection flow from the view model's connectivity manager and posts
 * RequireActivityEvent to the view model's events whenever it reports false.
 */
package bradalin

import kotlinx.coroutines.flow.FlowCollector

class ConnectivityChangesCollector(private val viewModel: BradaLinViewModel) {
    suspend fun collect() {
        viewModel.connectivityManager.observeConnection().collect(ConnectivityStateListener(viewModel))
    }

    class ConnectivityStateListener(private val viewModel: BradaLinViewModel) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // True values post nothing.
            if (!value) {
                viewModel.events.value = BradaLinViewModel.UiEvent.RequireActivityEvent
            }
        }
    }
}
