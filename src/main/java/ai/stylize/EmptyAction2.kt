/*
 * Stateless zero-argument callback that does nothing, for slots that need a () -> Unit.
 */
package ai.stylize

object EmptyAction2: Function0<Unit> {
    override fun invoke() {}
}
