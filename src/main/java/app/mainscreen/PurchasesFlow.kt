/*
 * Maps a StateFlow of the current user into a Flow of the profile's isAdsFree flag, emitting
 * nothing when the user, its profile or the flag is null.
 */
package app.mainscreen

import app.user.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class PurchasesFlow(private val upstream: StateFlow<User?>) : Flow<Boolean> {

    /**
     * Each collect subscribes to upstream anew, and since a StateFlow never completes, this
     * suspends until the collecting coroutine is cancelled.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(PurchasesMapCollector(collector))
    }

    // Forwards the ads-free flag of each user, skipping users without one
    private class PurchasesMapCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            val user = value as User?
            user?.profile
                ?.isAdsFree
                ?.run {
                    collector.emit(this)
                }
        }
    }
}
