/*
 * Opens a user's profile from the feed fragment: userService, cast to AppStartup, builds an intent
 * from the id, username and optional type, and the fragment starts it.
 */
package app.feed.ui

import startup.AppStartup

import android.content.Context

 internal class OpenProfileAction(
    private val fragment: FeedFragment,
) : (String, String, String?) -> Unit {
    override fun invoke(
        id: String,
        username: String,
        type: String?,
    ) {
        // userService must hold an AppStartup, otherwise this cast throws
        // ClassCastException.
        val analyticsService = fragment.userService.value as AppStartup
        // requireContext throws IllegalStateException unless the fragment is attached, so this
        // must run while it is.
        val context = fragment.requireContext()
        // The last argument is always null from here.
        val intent = analyticsService.createUserProfileIntent(
            context,
            id,
            username,
            type,
            null
        )
        fragment.startActivity(intent)
    }
}
