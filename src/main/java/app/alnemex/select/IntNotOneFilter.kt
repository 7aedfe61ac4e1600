/*
 * A predicate that accepts every integer except 1; for example, 0 and 2 pass.
 */
package app.alnemex.select

object IntNotOneFilter: (Int) -> Boolean {
    override fun invoke(i: Int): Boolean = i != 1
}
