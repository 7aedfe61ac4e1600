/*
 * Sets the refreshing flag, then runs the pack search, the moderation status refresh and the page
 * load in turn, then clears the flag.
 */
package app.dorrotia.ui

import app.dorrotia.ui.UserState.SignedUpUser

internal suspend fun MyUserViewModel.refresh(user: SignedUpUser) {
    setState(mutableState.value.copy(refreshing = true))
    searchPacks(user.userId)
    refreshModerationStatuses()
    loadPageData()
    setState(mutableState.value.copy(refreshing = false))
}
