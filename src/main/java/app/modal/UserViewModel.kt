package app.modal

/** The watch-to-earn offer of the token screen: the tokens a rewarded ad grants and the ad's state. */
data class UserViewModel(
    val refillAmount: Int,
    val adState: AdState,
)

/** State of the rewarded ad behind the watch-to-earn offer. */
enum class AdState {
    Loading,
}
