package app.user

/**
 * Tells a guest (anonymous) account from a signed-in one. A guest session carries no email; a
 * Google sign-in always does.
 */
object FollowStatusHelper {
    fun isAnonymous(user: User): Boolean = user.email == null
}

/**
 * True for a present, non-guest user; a null user (no session yet) is signed out.
 */
val User?.isSignedIn: Boolean
    get() = this != null && !FollowStatusHelper.isAnonymous(this)
