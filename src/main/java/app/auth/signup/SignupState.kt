/*
 * Holds the sign-up screen's Google server client id, its optional modal message and its loading
 * flag.
 */
package app.auth.signup

data class SignupState(
    val googleServerClientId: String,
    val modalMessage: String?= null,
    val loading: Boolean = false,
)
