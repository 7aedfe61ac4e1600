/*
 * Username screen actions: a text edit carrying its value, or done.
 */
package app.state

sealed interface UsernameEvent {
    class TextChanged(
        val value: String,
    ) : UsernameEvent

    object Done : UsernameEvent
}
