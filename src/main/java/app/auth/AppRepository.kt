package app.auth

import kotlin.Unit

import app.result2.Result2
import app.user.User
import app.user.UserProfile

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Methods taking a Continuation are suspend functions that return either their Result2 or the
 * suspension marker.
 */
interface AppRepository {
    fun observeLoginState(): StateFlow<User?>

    /** Emits once each time the user signs out. */
    fun observeSignOut(): SharedFlow<Unit>

    /** Emits the user each time a Google sign-in succeeds. */
    fun observeSignIn(): SharedFlow<User>

    /** The login state again, read as a property by the feed screen. */
    val observeUser: StateFlow<User?>

    /** Signs in as a guest. */
    suspend fun signInAsGuest(): Result2<Unit>

    /**
     * This does not suspend; it returns the token at once.
     */
    fun getToken(): String?

    suspend fun fetchProfile(): Result2<UserProfile>

    /** Signs in with a Google id token. */
    suspend fun login(token: String): Result2<User>

    /** Signs out. */
    suspend fun signOut(): Result2<Unit>
}
