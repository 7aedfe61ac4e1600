package navigation

/** A host that can return to the Explore page with its back stack cleared. */
interface ExploreNavigator {
    fun openExplore()
}
