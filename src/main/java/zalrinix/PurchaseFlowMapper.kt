/*
 * Turns a user flow into the user's ads-free flag, skipping emissions with a null user, profile or
 * flag.
 */
package zalrinix

import app.user.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

internal fun Flow<User?>.asPurchaseFlow() = this.mapNotNull {
    val isAdsFree = it?.profile?.isAdsFree ?: return@mapNotNull null
    isAdsFree
}
