package app.mainscreen

/**
 * One-off actions MainViewModel sends to MainActivity (handled in MainActivityViewModelCollector).
 * The six creation modes are objects: 1 gallery (Refresh), 2 GIF (Open), 3 from scratch (Share),
 * 4 animated gallery (Retry), 5 animated GIF (Back), 6 AI image (Clear).
 */
sealed interface UiAction {
    /** Back from the sticker creator with pack [timeoutMillis]; [enabled] marks a new sticker. */
    data class Timeout(val timeoutMillis: Long, val enabled: Boolean = true) : UiAction

    /** A referrer link to a public pack. */
    data class PackSelected(val packIdentifier: String) : UiAction

    /** A referrer link to a user's pack. */
    data class UserPackSelected(val userId: String, val packIdentifier: String) : UiAction

    /** Show the welcome tutorial. */
    data object Pick : UiAction

    /** Show the credits announcement. */
    data object OptionRemoved : UiAction

    data object Share : UiAction
    data object Open : UiAction
    data object Refresh : UiAction
    data object Retry : UiAction
    data object Back : UiAction
    data object Clear : UiAction

    /** Connectivity was lost. */
    data object Dismiss : UiAction

    /** Load the interstitial with these unit ids. */
    data class AdUnits(val applovinUnitId: String, val admobUnitId: String) : UiAction

    /** A creation mode (1..6) was chosen; an ad may come first. */
    data class ModeChanged(val mode: Int) : UiAction

    /** Open the storage settings. */
    data object Reset : UiAction

    /** The user is ads-free: drop the loaded ads. */
    data object Pending : UiAction

    /** Open the create-sticker sheet: [first] animated available, [second] AI available. */
    data class Flags(val first: Boolean, val second: Boolean) : UiAction
}
