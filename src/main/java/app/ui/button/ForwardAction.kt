/*
 * Adapts a stored callback into a function object that runs it.
 */
package app.ui.button

class ForwardAction : () -> Unit {

    val onAction: () -> Unit;
    constructor(onAction: () -> Unit) {
        this.onAction = onAction
    }

    override fun invoke() {
        onAction()
    }
}
