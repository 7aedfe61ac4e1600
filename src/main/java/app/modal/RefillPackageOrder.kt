package app.modal

/** Token packages in the store, fewest tokens first. */
class RefillPackageOrder : Comparator<RefillPackage> {
    override fun compare(a: RefillPackage, b: RefillPackage): Int = a.amount.compareTo(b.amount)
}
