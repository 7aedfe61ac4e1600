/*
 * Reacts to each deep-link event by opening the matching sticker pack screen or showing an error
 * on the hosting activity. For the two pack events it builds an intent through appStartup. If the
 * activity is the root of its task, the restart intent is launched first so it sits beneath the
 * pack screen; otherwise only the pack intent starts. Pack events then finish the activity, while
 * error events return early and leave it open.
 */
package deeplink

import androidx.lifecycle.Observer
import app.common.utils.createRestartIntent
import app.common.utils.showGeneralError
import app.common.utils.showInternetError
import app.dorrotia.stickers.app.ui.screen.deep_link_sticker_pack.DeepLinkStickerPackActivity

class DeepLinkEventObserver(
    private val activity: DeepLinkStickerPackActivity
) : Observer<DeepLinkStickerPackViewModel.DeepLinkEvent> {

    override fun onChanged(event: DeepLinkStickerPackViewModel.DeepLinkEvent) {
        when (event) {
            is DeepLinkStickerPackViewModel.DeepLinkEvent.UserStickerPack -> {
                with(activity) {
                    val intent = appStartup.createUserStickerPackIntent(
                        this,
                        event.userId,
                        event.packIdentifier
                    )
                    // With nothing beneath this activity in its task, startActivities stacks the
                    // restart intent under the pack screen, so Back from the pack lands there
                    // instead of leaving the task.
                    if (isTaskRoot) {
                        startActivities(
                            arrayOf(
                                createRestartIntent(),
                                intent
                            )
                        )
                    } else {
                        startActivity(intent)
                    }
                }
            }
            is DeepLinkStickerPackViewModel.DeepLinkEvent.PublicStickerPack -> {
                with(activity) {
                    val intent = appStartup.createStickerPackIntent(
                        this,
                        event.packIdentifier,
                        null,
                        null
                    )
                    if (isTaskRoot) {
                        startActivities(
                            arrayOf(
                                createRestartIntent(),
                                intent
                            )
                        )
                    } else {
                        startActivity(intent)
                    }
                }
            }
            DeepLinkStickerPackViewModel.DeepLinkEvent.NoInternetConnection -> {
                showInternetError(activity)
                // Returning here skips finish, so the activity stays open behind the shown error.
                return
            }
            DeepLinkStickerPackViewModel.DeepLinkEvent.InvalidLink -> {
                showGeneralError(activity)
                return
            }
        }
        // Reached only from the two pack branches.
        activity.finish()
    }
}
