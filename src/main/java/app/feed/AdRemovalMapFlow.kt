package app.feed

import app.user.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A transformation flow that maps a [User] object to a [Boolean] value indicating
 * whether ads have been removed for the user.
 */
class AdRemovalMapFlow(
    private val upstream: Flow<User>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Every collection of this flow collects upstream again through a fresh wrapper.
        upstream.collect(AdRemovalCollector(collector))
    }

    class AdRemovalCollector<T>(
        private val downstream: FlowCollector<Boolean>,
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            // The cast throws a ClassCastException unless upstream emits only User values.
            val removed = (value as User).profile.isAdsFree
            downstream.emit(removed)
        }
    }
}
