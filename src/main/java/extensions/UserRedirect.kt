package extensions

import app.user.User
import app.user.isSignedIn
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * Google sign-in has to go through the One Tap prompt (a redirect out of the app) unless the
 * session already is a signed-in, non-guest account; then the account is used as it is.
 */
@OptIn(ExperimentalContracts::class)
fun User?.isRedirectRequired(): Boolean {
    contract { returns(false) implies (this@isRedirectRequired != null) }
    return !isSignedIn
}
