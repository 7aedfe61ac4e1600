package app.data.firestore

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.channels.ProducerScope

class IdTokenForwarder(private val authSink: ProducerScope<FirebaseAuth>):
    FirebaseAuth.IdTokenListener
{
    // Forwards each ID token change callback to authSink via trySend.
    override fun onIdTokenChanged(firebaseAuth: FirebaseAuth) {
        authSink.trySend(firebaseAuth)
    }
}
