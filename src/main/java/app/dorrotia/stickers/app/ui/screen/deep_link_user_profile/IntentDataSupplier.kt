package app.dorrotia.stickers.app.ui.screen.deep_link_user_profile

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

// Supplies the view model parameters: link, push flag and event type.
class IntentDataSupplier(private val activity: DeepLinkUserProfileActivity) : () -> ParametersHolder {
    /**
     * Reads getIntent(). onNewIntent here does not call setIntent, so this is always the launching
     * intent.
     */
    override fun invoke(): ParametersHolder {
        return parametersOf(
            activity.intent.data.toString(),
            activity.intent.getBooleanExtra("fromPush", false),
            activity.intent.getStringExtra("eventType")
        )
    }
}
