/*
 * Function object forwarding each invoke to the callback given at construction.
 */
package app.mediapicker

class TypeAiClickAction(private val callback: () -> Unit) : Function0<Unit> {
    override fun invoke() = callback()
}
