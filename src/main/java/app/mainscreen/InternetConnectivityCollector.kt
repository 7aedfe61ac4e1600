/*
 * Collects the connection flow from the view model's connectivity manager and sends
 * UiAction.Dismiss for each false value, ignoring true values.
 */
package app.mainscreen

import kotlinx.coroutines.flow.FlowCollector

class InternetConnectivityCollector(private val viewModel: MainViewModel) {

    suspend fun collect() {
        viewModel.connectivityManager.observeConnection()
            .collect(ConnectivityFlowCollector(viewModel))
    }

    private class ConnectivityFlowCollector(private val viewModel: MainViewModel) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // The cast throws if the flow ever emits something other than a Boolean.
            if (value as Boolean) return
            viewModel.sendAction(UiAction.Dismiss)
        }
    }
}
