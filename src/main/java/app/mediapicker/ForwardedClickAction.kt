/*
 * Function object that runs the wrapped callback on each invoke.
 */
package app.mediapicker

class ForwardedClickAction(private val callback: () -> Unit) : Function0<Unit> {
    override fun invoke() = callback()
}
