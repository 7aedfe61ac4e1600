/*
 * Function object that forwards each invoke call to onClick.
 */
package app.ui.button

class ForwardClick(val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
