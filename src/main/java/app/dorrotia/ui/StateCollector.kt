/*
 * A flow collector that hands each emitted screen state to the view model's setState.
 */
package app.dorrotia.ui

import kotlinx.coroutines.flow.FlowCollector

class StateCollector(private val viewModel: MyUserViewModel) : FlowCollector<UserScreenState> {
    override suspend fun emit(value: UserScreenState) {
        viewModel.setState(value)
    }
}
