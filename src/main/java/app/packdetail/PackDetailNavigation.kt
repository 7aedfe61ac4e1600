package app.packdetail

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * The screens the pack detail screen opens in other features, resolved from Koin by
 * PackDetailActivity: the creator's profile (PackDetailEvent.UserEvent) ...
 */
interface UserProfileIntentFactory {
    fun createUserProfileIntent(
        context: Context,
        userId: String,
        username: String,
        profilePhoto: String?,
        coverPhoto: String?,
    ): Intent
}

/** ... and the error page shown over the screen (PackDetailEvent.ErrorEvent). */
fun interface ErrorFragmentFactory {
    fun createErrorFragment(message: String?): Fragment
}
