/*
 * Closed set of search screen actions; selection events carry ids plus display data.
 */
package search2

sealed interface SearchEvent {
    object ClearQuery : SearchEvent
    object Retry : SearchEvent
    class UserSelected(val userId: String, val username: String, val avatarUrl: String?) : SearchEvent
    class PackSelected(val packId: String, val name: String, val stickerCount: Int) : SearchEvent
}
