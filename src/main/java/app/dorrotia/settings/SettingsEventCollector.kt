/*
 * Turns each SettingsAction emitted by the settings screen's events flow into a one-off UI effect:
 * an email or URL intent, a toast or general error, opening the sign-out dialog, or closing the
 * screen. SettingsScreen builds one of these inside its LaunchedEffect and hands it the close
 * callback, a context, and the same dialog flag it renders from, so emit runs once per event in
 * the order the flow delivers them.
 */
package app.dorrotia.settings

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.common.utils.AndroidUtils
import app.common.utils.showGeneralError
import app.dorrotia.stickers.R
import kotlinx.coroutines.flow.FlowCollector

internal class SettingsEventCollector(
    private val onClose: () -> Unit,
    private val context: Context,
    private val showSignOutDialog: MutableState<Boolean>,
) : FlowCollector<SettingsAction> {

    /**
     * Each branch acts at once on the context or the shared state; apart from that dialog flag,
     * the collector keeps nothing between events.
     */
    override suspend fun emit(value: SettingsAction) {
        when (value) {
            is SettingsAction.ContactUsAction -> {
                // The with block makes AndroidUtils the receiver, so its Context extensions can be
                // called on context.
                with(AndroidUtils) {
                    context.startActivitySafely(
                        intent = AndroidUtils.createSendEmailIntent(
                            recipientAddress = value.supportEmailAddress,
                        ),
                    )
                }
            }
            is SettingsAction.OpenUrlAction -> {
                with(AndroidUtils) {
                    context.openUrl(
                        url = value.url,
                    )
                }
            }
            SettingsAction.PrivacyPolicyAction -> {
                showGeneralError(
                    context = context,
                )
            }
            SettingsAction.RestoreIconAction -> {
                Toast.makeText(
                    /* context = */ context,
                    /* text = */ context.getString(R.string.screen_settings_message_restore_purchase_success),
                    /* duration = */ Toast.LENGTH_SHORT,
                ).show()
            }
            SettingsAction.RestorePurchaseAction -> {
                Toast.makeText(
                    /* context = */ context,
                    /* text = */ context.getString(R.string.screen_settings_message_restore_purchase_failed),
                    /* duration = */ Toast.LENGTH_SHORT,
                ).show()
            }
            SettingsAction.SettingsPreviewAction -> {
                // This writes the MutableState that SettingsScreen reads, so the next
                // recomposition shows the sign-out AlertDialog.
                showSignOutDialog.value = true
            }
            SettingsAction.SettingsSupportAction -> {
                Toast.makeText(
                    /* context = */ context,
                    /* text = */ context.getString(R.string.screen_auth_message_sign_out_success),
                    /* duration = */ Toast.LENGTH_SHORT,
                ).show()
            }
            SettingsAction.SignOutAction -> {
                onClose()
            }
        }
    }
}
