package app.data.firestore

import com.google.firebase.auth.FirebaseAuth
import ly.a
import ly.w_2

suspend fun collectAuthStateChanges(
    producerScope: w_2<FirebaseAuth>,
    auth: FirebaseAuth
) {
    // Each call creates a new forwarder that feeds producerScope.
    AuthStateForwarder(producerScope)
        .apply listener@{
            auth.apply {
                // Register the listener and post its initial notification
                d.add(this@listener)
                t.execute(com.google.firebase.auth.b_2(this, this@listener))
                // Hands producerScope.a the removal of this listener from d.
                producerScope.a { d.remove(this@listener) }
            }
        }
}
