/*
 * Closed set of destination variants. Variants without arguments are singleton objects, and the
 * others carry a link, user id, numeric value or item data. Because the class is sealed, an
 * exhaustive `when` must handle every variant.
 */
package app.dorrotia.ui

/**
 * Variants are plain classes, not data classes, so equals compares identity, and two
 * LinkDestinations with equal links are unequal.
 */
sealed class Destination {
    object EmptyDestination : app.dorrotia.ui.Destination()

    class LinkDestination(val link: String) : app.dorrotia.ui.Destination()

    class UserDestination(val userId: String) : app.dorrotia.ui.Destination()

    class UserProfileDestination(val userId: String) : app.dorrotia.ui.Destination()

    class WebLinkDestination(val link: String) : app.dorrotia.ui.Destination()

    class IdDestination(val value: Long) : app.dorrotia.ui.Destination()

    class ItemDestination(
        val identifier: String,
        val name: String,
        val count: Int,
    ) : app.dorrotia.ui.Destination()

    object SettingsDestination : app.dorrotia.ui.Destination()

    object HelpDestination : app.dorrotia.ui.Destination()

    object LogoutDestination : app.dorrotia.ui.Destination()

    object BackDestination : app.dorrotia.ui.Destination()

    class UserLinkDestination(
        val userId: String,
        val link: String,
    ) : app.dorrotia.ui.Destination()
}
