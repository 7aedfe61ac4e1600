/*
 * Lists three destinations; only PackRoute carries data: a pack id, a name and a count.
 */
package app.backnav

sealed interface BackNavRoute {
    object HomeRoute : BackNavRoute

    object DetailRoute : BackNavRoute

    class PackRoute(val packId: String, val name: String, val count: Int) : BackNavRoute
}
