package app.data.firestore

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.channels.ProducerScope

/**
 * Bridges FirebaseAuth state callbacks into authSink, one trySend call per change.
 */
class AuthStateForwarder(private val authSink: ProducerScope<FirebaseAuth>):
    FirebaseAuth.AuthStateListener
{
    override fun onAuthStateChanged(firebaseAuth: FirebaseAuth) {
        authSink
            .let { it.trySend(firebaseAuth) }
    }
}
