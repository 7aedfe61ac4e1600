package app.data.firestore

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun collectIdTokenStateChanges(
    producerScope: ProducerScope<FirebaseAuth>,
    auth: FirebaseAuth
) {
    // Same pattern as the auth state collector, but uses the listener collection b.
    IdTokenForwarder(producerScope)
        .apply listener@{
            auth.apply {
                // Register the listener and post its initial notification
                addIdTokenListener(this@listener)
                // Hands producerScope.awaitClose the removal of this listener.
                producerScope.awaitClose { removeIdTokenListener(this@listener) }
            }
        }
}
