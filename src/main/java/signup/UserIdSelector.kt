/*
 * Gives LazyColumn row keys by returning each FollowerItem's userId.
 */
package signup

internal object UserIdSelector : (FollowerItem) -> String {
    override fun invoke(it: FollowerItem): String {
        return it.userId
    }
}
