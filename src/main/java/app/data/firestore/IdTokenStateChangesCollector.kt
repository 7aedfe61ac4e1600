package app.data.firestore

import com.google.firebase.auth.FirebaseAuth
import ly.a
import ly.w_2

suspend fun collectIdTokenStateChanges(
    producerScope: w_2<FirebaseAuth>,
    auth: FirebaseAuth
) {
    // Same pattern as the auth state collector, but uses the listener collection b.
    IdTokenForwarder(producerScope)
        .apply listener@{
            auth.apply {
                // Register the listener and post its initial notification
                b.add(this@listener)
                t.execute(com.google.firebase.auth.a_2(this, this@listener))
                // Hands producerScope.a the removal of this listener from b.
                producerScope.a { b.remove(this@listener) }
            }
        }
}
