package auth

import app.user.FollowStatusHelper
import app.user.User

/** A guest session, i.e. an account with no email. */
fun User.isAnonymous(): Boolean = FollowStatusHelper.isAnonymous(this)
