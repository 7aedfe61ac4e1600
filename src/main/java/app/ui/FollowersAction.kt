/*
 * One-shot events the followers view model sends for the screen to handle.
 */
package app.ui

sealed interface FollowersAction {
    class ShowProfileAction(val userId: String) : FollowersAction
    object DismissAction : FollowersAction
    object ShowErrorAction : FollowersAction
    object ShowSignUpAction : FollowersAction
}
