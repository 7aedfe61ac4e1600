package app.data.firestore

import com.google.firebase.auth.FirebaseAuth
import ly.w_2

class IdTokenForwarder(private val authSink: w_2<FirebaseAuth>):
    FirebaseAuth.IdTokenListener
{
    // Forwards each ID token change callback to authSink via f.
    override fun onIdTokenChanged(firebaseAuth: FirebaseAuth) {
        authSink.f(firebaseAuth)
    }
}
