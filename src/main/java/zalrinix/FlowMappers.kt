package zalrinix

import app.user.User

/** Maps the login state to the flags the own-pack screen listens to. */
object FlowMappers {
    /** Whether the signed-in user has bought ad removal; null (skipped) while nobody is signed in. */
    fun mapPurchases(user: User?): Boolean? = user?.profile?.isAdsFree
}
