package followstate

import signup.FollowersState

/** Row updates of the following list while a follow or unfollow request runs and when it ends. */
object FollowStateUpdater {
    /** Marks the row of [userId] as busy. */
    fun startLoading(state: FollowersState, userId: String): FollowersState =
        state.copy(followerItems = state.followerItems.map { if (it.userId == userId) it.copy(loading = true) else it })

    /** Writes the request's outcome into the row of [userId]. */
    fun finishLoading(state: FollowersState, userId: String, following: Boolean, loading: Boolean): FollowersState =
        state.copy(followerItems = state.followerItems.map {
            if (it.userId == userId) it.copy(following = following, loading = loading) else it
        })
}
