package profile

/** One-off events of another user's profile (UserScreen). */
sealed class UserEvent {
    data object Back : UserEvent()
    class ViewPack(val userId: String, val packId: String) : UserEvent()
    class OpenUrl(val url: String) : UserEvent()
    data object ShowError : UserEvent()
    class CopyLink(val link: String) : UserEvent()
    class Share(val userId: String, val link: String) : UserEvent()
    class OpenFollowers(val userId: String) : UserEvent()
    class OpenFollowing(val userId: String) : UserEvent()
    data object ShowUnfollowSheet : UserEvent()
    /** A guest (or a user without a username) tried to follow: sign up first. */
    data object Auth : UserEvent()
}
