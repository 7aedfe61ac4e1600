/*
 * Function object mapping a RefillPackage to its id, usable as a key selector.
 */
package app.modal

object ItemIdSelector : (RefillPackage) -> String {
    override operator fun invoke(p1: RefillPackage): String {
        return p1.id
    }
}
