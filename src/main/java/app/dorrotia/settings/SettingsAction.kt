/*
 * Defines every action the settings screen can raise as one sealed type, so an exhaustive when
 * over SettingsAction needs no else branch; only ContactUsAction and OpenUrlAction carry data.
 */
package app.dorrotia.settings

sealed interface SettingsAction {
    object SignOutAction : SettingsAction
    object RestorePurchaseAction : SettingsAction
    class ContactUsAction(
        val supportEmailAddress: String,
    ) : SettingsAction
    class OpenUrlAction(
        val url: String
    ) : SettingsAction
    object PrivacyPolicyAction : SettingsAction
    object RestoreIconAction : SettingsAction
    object SettingsPreviewAction : SettingsAction
    object SettingsSupportAction : SettingsAction
}
