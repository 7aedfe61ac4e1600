/*
 * Closed set of one-shot actions the stylize screen emits; only SelectImage carries data, the
 * chosen image URL.
 */
package ai.stylize

sealed interface AIStylizeEvent {
    object NavigateBack : AIStylizeEvent
    object Retry : AIStylizeEvent
    object NavigateToResult : AIStylizeEvent
    class SelectImage(val selectedImageUrl: String) : AIStylizeEvent
    object Dismiss : AIStylizeEvent
    object OpenTokenRefill : AIStylizeEvent
}
