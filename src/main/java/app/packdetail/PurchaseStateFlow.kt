/*
 * Maps a stream of users to their ads-free flag, wrapping each upstream collection in a collector
 * that forwards only available values.
 */
package app.packdetail

import app.user.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PurchaseStateFlow(
    val upstream: Flow<User?>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            PurchaseStateCollector(downstream = collector)
        )
    }
    
    private class PurchaseStateCollector(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<User?> {
        /**
         * A null user, profile or ads-free flag emits nothing rather than false.
         */
        override suspend fun emit(value: User?) {
            value
                ?.profile
                ?.isAdsFree
                ?.let { donationState -> downstream.emit(donationState) }
        }
    }
}
