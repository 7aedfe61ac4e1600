package app.dorrotia.ui

/**
 * A shared no-argument action whose invocation has no effect.
 */
object SettingsCancelAction : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
