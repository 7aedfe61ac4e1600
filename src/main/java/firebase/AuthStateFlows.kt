package firebase

import app.data.firestore.collectAuthStateChanges
import app.data.firestore.collectIdTokenStateChanges
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Emits this FirebaseAuth at once and on every sign-in or sign-out, for as long as it is collected.
 */
fun FirebaseAuth.authStateChanges(): Flow<FirebaseAuth> = callbackFlow {
    collectAuthStateChanges(this, this@authStateChanges)
}

/**
 * Like authStateChanges, and also on each id token refresh.
 */
fun FirebaseAuth.idTokenStateChanges(): Flow<FirebaseAuth> = callbackFlow {
    collectIdTokenStateChanges(this, this@idTokenStateChanges)
}
