package app.followers

import app.ui.FollowersState

/** Marks the row of [userId] as busy while its follow or unfollow request runs. */
fun selectUser(state: FollowersState, userId: String): FollowersState =
    state.copy(items = state.items.map { if (it.userId == userId) it.copy(loading = true) else it })

/** Writes the outcome of a follow or unfollow request into the row of [userId]. */
fun updateUserEntry(state: FollowersState, userId: String, following: Boolean, loading: Boolean): FollowersState =
    state.copy(items = state.items.map { if (it.userId == userId) it.copy(following = following, loading = loading) else it })
