package app.data.firestore

import com.google.firebase.auth.FirebaseAuth
import ly.w_2

/**
 * Bridges FirebaseAuth state callbacks into authSink, one f call per change.
 */
class AuthStateForwarder(private val authSink: w_2<FirebaseAuth>):
    FirebaseAuth.AuthStateListener
{
    override fun onAuthStateChanged(firebaseAuth: FirebaseAuth) {
        authSink
            .let { it.f(firebaseAuth) }
    }
}
