/*
 * Flow collector that calls onSuccess only for values equal to Placeholder.INSTANCE and ignores
 * the rest.
 */
package app.state

import kotlinx.coroutines.flow.FlowCollector

class SuccessCollector(private val onSuccess: () -> Unit) : FlowCollector<PlaceholderState> {
    override suspend fun emit(value: PlaceholderState) {
        if (value == PlaceholderState.Placeholder.INSTANCE) {
            onSuccess()
        }
    }
}
