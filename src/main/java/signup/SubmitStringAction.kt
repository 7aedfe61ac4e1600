/*
 * When run, reads the holder's userId at that moment and passes it to onSubmit.
 */
package signup

internal class SubmitStringAction(
    private val `$onSubmit`: (String) -> Unit,
    private val `$holder`: FollowerItem,
) : () -> Unit {
    override fun invoke() {
        val text = with(`$holder`) {
            userId
        }
        `$onSubmit`(text)
    }
}
