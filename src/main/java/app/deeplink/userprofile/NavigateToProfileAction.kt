/*
 * Turns each DeepLinkUserProfileViewModel.UiEvent into an effect on the given activity.
 * OpenProfile navigates to the profile screen and closes the deep-link activity. The two error
 * events show a message and leave the activity open. Because the class is a function type, an
 * instance can be passed directly where an event observer lambda is expected.
 */
package app.deeplink.userprofile

import app.common.utils.createRestartIntent
import app.common.utils.showGeneralError
import app.common.utils.showInternetError
import app.dorrotia.stickers.app.ui.screen.deep_link_user_profile.DeepLinkUserProfileActivity

class NavigateToProfileAction(val activity: DeepLinkUserProfileActivity): (DeepLinkUserProfileViewModel.UiEvent) -> Unit {

    override fun invoke(uiEvent: DeepLinkUserProfileViewModel.UiEvent) {
        when (uiEvent) {
            is DeepLinkUserProfileViewModel.UiEvent.OpenProfile -> {
                with(activity) {
                    val userId = uiEvent.userId
                    val requestCode = DeepLinkUserProfileActivity.requestCode
                    val isTaskRoot = isTaskRoot
                    // As the task root, start the app's entry screen beneath the profile.
                    if (isTaskRoot) {
                        // startActivities stacks the intents in array order, so the profile ends
                        // up on top of the restart intent.
                        startActivities(
                            arrayOf(
                                createRestartIntent(),
                                navigator.value.createProfileIntent(activity, userId)
                            )
                        )
                    } else {
                        startActivity(navigator.value.createProfileIntent(activity, userId))
                    }
                    // Finishing takes the deep-link screen off the back stack in both branches, so
                    // Back never returns to it.
                    finish()

                }
            }

            DeepLinkUserProfileViewModel.UiEvent.NoInternetConnection -> {
                showInternetError(activity)
            }

            DeepLinkUserProfileViewModel.UiEvent.InvalidLink -> {
                showGeneralError(activity)
            }
        }
    }
}
