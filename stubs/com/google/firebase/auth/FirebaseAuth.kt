// Stand-in for Firebase Auth (not served here): accounts live in process. Anonymous sign-in makes a
// new guest uid; a Google id token (a JWT: its "sub", "email", "name" are read, unverified) signs in
// or links the account it names.
package com.google.firebase.auth

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import java.util.UUID
import org.json.JSONObject

class FirebaseAuth private constructor() {
    fun interface AuthStateListener { fun onAuthStateChanged(auth: FirebaseAuth) }
    fun interface IdTokenListener { fun onIdTokenChanged(auth: FirebaseAuth) }

    var currentUser: FirebaseUser? = null
        private set
    /** Google subject to the user it is linked to. */
    private val googleAccounts = mutableMapOf<String, FirebaseUser>()
    private val authStateListeners = mutableListOf<AuthStateListener>()
    private val idTokenListeners = mutableListOf<IdTokenListener>()

    /**
     * Each call makes a new uid, even while a guest is signed in; Firebase returns that signed-in
     * anonymous user instead.
     */
    fun signInAnonymously(): Task<AuthResult> = switchTo(FirebaseUser(this, UUID.randomUUID().toString(), true))

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val google = GoogleAccount.of(credential)
        val user = synchronized(this) {
            googleAccounts.getOrPut(google.sub) { FirebaseUser(this, UUID.randomUUID().toString(), false).also { google.fill(it) } }
        }
        return switchTo(user)
    }

    internal fun link(user: FirebaseUser, credential: AuthCredential): Task<AuthResult> {
        val google = GoogleAccount.of(credential)
        synchronized(this) {
            val owner = googleAccounts[google.sub]
            // Relinking the same user, or linking it to a second Google account, succeeds here;
            // Firebase rejects a provider already linked to the user.
            if (owner != null && owner !== user) {
                return Tasks.forException(FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                    "This credential is already associated with a different user account."))
            }
            googleAccounts[google.sub] = user
            user.isAnonymous = false
            google.fill(user)
        }
        notifyListeners()
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
        notifyListeners()
    }

    private fun switchTo(user: FirebaseUser): Task<AuthResult> {
        currentUser = user
        notifyListeners()
        return Tasks.forResult(AuthResult(user))
    }

    /** Like Firebase, a new listener is told the current state at once (on the main thread). */
    fun addAuthStateListener(listener: AuthStateListener) {
        synchronized(this) { authStateListeners += listener }
        TaskExecutors.MAIN_THREAD.execute { listener.onAuthStateChanged(this) }
    }

    fun removeAuthStateListener(listener: AuthStateListener) = synchronized(this) { authStateListeners.remove(listener); Unit }

    fun addIdTokenListener(listener: IdTokenListener) {
        synchronized(this) { idTokenListeners += listener }
        TaskExecutors.MAIN_THREAD.execute { listener.onIdTokenChanged(this) }
    }

    fun removeIdTokenListener(listener: IdTokenListener) = synchronized(this) { idTokenListeners.remove(listener); Unit }

    private fun notifyListeners() {
        val (states, tokens) = synchronized(this) { authStateListeners.toList() to idTokenListeners.toList() }
        TaskExecutors.MAIN_THREAD.execute {
            states.forEach { it.onAuthStateChanged(this) }
            tokens.forEach { it.onIdTokenChanged(this) }
        }
    }

    companion object {
        private val shared by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared
    }
}

class FirebaseUser internal constructor(private val auth: FirebaseAuth, val uid: String, isAnonymous: Boolean) {
    var isAnonymous: Boolean = isAnonymous
        internal set
    var displayName: String? = null
        internal set
    var email: String? = null
        internal set
    var photoUrl: Uri? = null
        internal set

    fun linkWithCredential(credential: AuthCredential): Task<AuthResult> = auth.link(this, credential)
}

class AuthResult internal constructor(val user: FirebaseUser?)

open class AuthCredential internal constructor(val provider: String, internal val idToken: String?)

object GoogleAuthProvider {
    /**
     * The access token is dropped, so a credential with only an access token fails at sign-in;
     * Firebase accepts either token.
     */
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = AuthCredential("google.com", idToken)
}

open class FirebaseAuthException(val errorCode: String, message: String) : Exception(message)

class FirebaseAuthUserCollisionException(code: String, message: String) : FirebaseAuthException(code, message)

/** What a Google id token says about its account; a token that is not a JWT is its own subject. */
private class GoogleAccount(val sub: String, val email: String?, val name: String?) {
    /**
     * photoUrl is never filled here, while Firebase takes it from the Google account too.
     */
    fun fill(user: FirebaseUser) {
        user.email = email ?: user.email
        user.displayName = name ?: user.displayName
    }

    companion object {
        fun of(credential: AuthCredential): GoogleAccount {
            val token = credential.idToken ?: throw IllegalArgumentException("Google credential without id token")
            val claims = token.split('.').getOrNull(1)?.let {
                runCatching { JSONObject(String(java.util.Base64.getUrlDecoder().decode(it))) }.getOrNull()
            } ?: return GoogleAccount(token, null, null)
            return GoogleAccount(claims.optString("sub", token), claims.optString("email").ifEmpty { null },
                claims.optString("name").ifEmpty { null })
        }
    }
}
