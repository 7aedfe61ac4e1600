package signup

/**
 * Stateless singleton that ignores the userId it receives.
 */
object NoOpUserIdUnfollow : (userId: String) -> Unit {
    override fun invoke(userId: String) {}
}
