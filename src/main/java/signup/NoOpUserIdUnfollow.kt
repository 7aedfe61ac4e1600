/*
 * Gives a shared user-id callback that ignores the id it gets.
 */
package signup

object NoOpUserIdUnfollow : (String) -> Unit {
    override fun invoke(userId: String) {}
}
