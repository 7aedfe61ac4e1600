package app.data.firestore

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun collectAuthStateChanges(
    producerScope: ProducerScope<FirebaseAuth>,
    auth: FirebaseAuth
) {
    // Each call creates a new forwarder that feeds producerScope.
    AuthStateForwarder(producerScope)
        .apply listener@{
            auth.apply {
                // Register the listener and post its initial notification
                addAuthStateListener(this@listener)
                // Hands producerScope.awaitClose the removal of this listener.
                producerScope.awaitClose { removeAuthStateListener(this@listener) }
            }
        }
}
