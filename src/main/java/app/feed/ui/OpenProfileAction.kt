package app.feed.ui

import analytics.AnalyticsService

import android.content.Context

 internal class OpenProfileAction(
    private val fragment: FeedFragment,
) : (String, String, String?) -> Unit {
    override fun invoke(
        id: String,
        username: String,
        type: String?,
    ) {
        // userService must hold an AnalyticsService, otherwise this cast throws
        // ClassCastException.
        val analyticsService = fragment.userService.value as AnalyticsService
        // requireContext throws unless the fragment is attached.
        val context = fragment.requireContext()
        val intent = analyticsService.createIntent(
            context,
            id,
            username,
            type
        )
        fragment.startActivity(intent)
    }
}
