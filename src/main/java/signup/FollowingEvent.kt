/*
 * Lists the one-off signals the view model sends to the screen, one of which carries a user id.
 */
package signup

sealed interface FollowingEvent {
    object NavigateBackEvent : FollowingEvent
    object ShowErrorEvent : FollowingEvent
    class NavigateToProfileEvent(val userId: String) : FollowingEvent
    object ReloadRequiredEvent : FollowingEvent
}
