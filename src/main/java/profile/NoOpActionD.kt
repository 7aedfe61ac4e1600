/*
 * Zero-argument function object that ignores every call and performs no work.
 */
package profile

object NoOpActionD : () -> Unit {
    override fun invoke() {}
}
