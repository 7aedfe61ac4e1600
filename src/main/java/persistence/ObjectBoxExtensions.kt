package persistence

import io.objectbox.reactive.SubscriptionBuilder
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun <T> SubscriptionBuilder<T>.asFlow(): Flow<T> = callbackFlow {
  val subscription = observer {
    // trySend never suspends the ObjectBox callback; a value is not delivered when the channel
    // buffer is full.
    trySend(it)
  }

  // Stop observing once the flow's collector goes away
  awaitClose { subscription.cancel() }
}
