package app.dorrotia.stickers.app.ui.screen.deep_link_user_profile

import helpers.FollowStatusHelper

// Supplies the view model parameters: link, push flag and event type.
class IntentDataSupplier(private val activity: DeepLinkUserProfileActivity) : () -> Any {
    /**
     * Reads getIntent(). onNewIntent here does not call setIntent, so this is always the launching
     * intent.
     */
    override fun invoke(): Any {
        return FollowStatusHelper.paramsOf(
            activity.intent.data.toString(),
            activity.intent.getBooleanExtra("fromPush", false),
            activity.intent.getStringExtra("eventType")
        )
    }
}
