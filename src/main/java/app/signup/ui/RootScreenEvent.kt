package app.signup.ui

/** One-off events of the sign-up host: it closes, cancelled or finished. */
sealed class RootScreenEvent {
    data object RootEventCancel : RootScreenEvent()
    data object RootEventFinish : RootScreenEvent()
}
