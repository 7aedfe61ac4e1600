/*
 * Stateless singleton that maps a RefillPackage to its id, returned as Any.
 */
package app.modal

internal object GetItemValue : (RefillPackage) -> Any {
    override fun invoke(it: RefillPackage): Any {
        return it.id
    }
}
