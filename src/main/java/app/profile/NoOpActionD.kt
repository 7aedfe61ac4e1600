/*
 * Parameterless callback whose invoke returns Unit and has no effect.
 */
package app.profile

object NoOpActionD : () -> Unit {
    override fun invoke() = Unit
}
