/*
 * Turns each Destination collected from a flow into one UI action: a navigation callback, opening
 * a URL, copying a link to the clipboard, or starting a share chooser through context. Branches
 * are tested in order and only the first match runs; object destinations are matched by equality,
 * data-carrying ones by type. A Destination matching no branch is ignored.
 */
package app.dorrotia.ui

import android.content.Context
import android.content.Intent
import app.common.utils.AndroidUtils.copyToClipboard
import app.common.utils.createShareTextChooser
import app.common.utils.AndroidUtils.openUrl
import app.common.utils.AndroidUtils.startActivitySafely
import app.dorrotia.stickers.user.ui.ProfileShareComponentReceiver
import kotlinx.coroutines.flow.FlowCollector

class ProfileEventCollector(
    private val onLogout: () -> Unit,
    private val onSettings: () -> Unit,
    private val onIdSelected: (Long) -> Unit,
    private val context: Context,
    private val onEmpty: () -> Unit,
    private val onHelp: () -> Unit,
    private val onUserClick: (String) -> Unit,
    private val onUserProfileClick: (String) -> Unit,
    private val onItemClick: (String, String, Int) -> Unit,
    private val onBack: () -> Unit,
) : FlowCollector<Any?> {
    /**
     * Flow collection calls this once per value and waits for it to return, so each callback
     * finishes before the next value is handled.
     */
    override suspend fun emit(value: Any?) {
        // Throws if value is null or not a Destination; after the cast, value is smart-cast so the
        // branches can read subtype fields.
        value as Destination
        when {
            value == Destination.LogoutDestination -> {
                onLogout()
            }
            value == Destination.SettingsDestination -> {
                onSettings()
            }
            value is Destination.IdDestination -> {
                val id = value.value
                onIdSelected(id)
            }
            value is Destination.WebLinkDestination -> {
                context.openUrl(value.link)
            }
            value == Destination.EmptyDestination -> {
                onEmpty()
            }
            value is Destination.LinkDestination -> {
                context.copyToClipboard(value.link)
            }
            value == Destination.HelpDestination -> {
                onHelp()
            }
            value is Destination.UserLinkDestination -> {
                val link = value.link
                // Builds an explicit intent to ProfileShareComponentReceiver carrying the user id
                // and an arg-my flag of true, then wraps it with link in a share chooser started
                // via startActivitySafely.
                val intent = Intent(context, ProfileShareComponentReceiver::class.java)
                    .putExtra("arg-user-id", value.userId)
                    .putExtra("arg-my", true)
                context.startActivitySafely(context.createShareTextChooser(link, intent))
            }
            value is Destination.UserDestination -> {
                onUserClick(value.userId)
            }
            value is Destination.UserProfileDestination -> {
                onUserProfileClick(value.userId)
            }
            value is Destination.ItemDestination -> {
                onItemClick(value.identifier, value.name, value.count)
            }
            value == Destination.BackDestination -> {
                onBack()
            }
        }
    }
}
