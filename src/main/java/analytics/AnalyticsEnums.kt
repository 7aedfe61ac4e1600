package analytics

/** Screen a follow or unfollow was made from (analytics parameter `followSource`). */
enum class FollowSource { FEED, FOLLOWERS, FOLLOWING, SEARCH, PROFILE }

/** What a deep link or launch opened (analytics parameter `type`). */
enum class LaunchSource { LAUNCH, STICKER_PACK, PUBLIC_STICKER_PACK, USER }

/** Place the sign-up or purchase prompt was shown from (analytics parameter `touchPoint`). */
enum class TouchPoint { FEED, PUBLIC_PACK, OTHER }

/** Sign-in kinds the app offers: Google and guest (analytics parameter `method`). */
enum class SignUpMethod { GOOGLE, GUEST }

/** Why a sign-up failed (analytics parameter `reason`). */
enum class SignUpErrorReason { CANCELLED, UNKNOWN, AUTH_ISSUE, NO_USER }
