package n1

import app.user.User

/** A guest is signed in anonymously: its account has no email (see mapper.toUser). */
val User.isGuest: Boolean
    get() = email == null
