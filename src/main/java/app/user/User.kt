/*
 * Joins an account id, an optional email and a full name to that user's profile data.
 */
package app.user

data class User(
    val id: String,
    val email: String?,
    val fullName: String?,
    val profile: UserProfile
)
