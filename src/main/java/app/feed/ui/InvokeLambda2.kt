/*
 * Same wrapper: calling it runs the stored onClick callback once.
 */
package app.feed.ui

class InvokeLambda2(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
