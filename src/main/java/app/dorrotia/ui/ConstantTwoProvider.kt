/*
 * Function object that returns the constant 2 on every call.
 */
package app.dorrotia.ui

object ConstantTwoProvider : () -> Int {
    override fun invoke(): Int {
        return 2
    }
}
