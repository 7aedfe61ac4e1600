/*
 * Single-argument string callback that discards whatever string it receives and does nothing.
 */
package profile

object StringLambdaNoOp : (String) -> Unit {
    override fun invoke(it: String) {}
}
