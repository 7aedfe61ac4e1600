/*
 * Immutable snapshot of the settings screen: user id and guest flag (guest unless set otherwise),
 * app version, and two loading flags.
 */
package app.dorrotia.settings

internal data class SettingsState(val userId: String? = null,
                                  val isGuest: Boolean = true,
                                  val appVersionName: String,
                                  val appVersionCode: Int,
                                  val signOutLoading:Boolean = false,
                                  val restorePurchaseLoading:Boolean = false)
