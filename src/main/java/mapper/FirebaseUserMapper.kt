package mapper

import app.user.User
import app.user.UserProfile
import com.google.firebase.auth.FirebaseUser

/** The account's display name; null when the account has none (a guest). */
fun FirebaseUser.toFullName(): String? = displayName?.takeIf { it.isNotBlank() }

/**
 * A fresh user for this account: an empty email becomes null, and the profile is empty until the
 * server's profile is loaded.
 */
fun FirebaseUser.toUser(): User = User(
    id = uid,
    email = email.takeIf { !it.isNullOrEmpty() },
    fullName = toFullName(),
    profile = UserProfile(),
)
