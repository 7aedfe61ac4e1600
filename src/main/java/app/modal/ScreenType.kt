package app.modal

/**
 * How the token screen is hosted (FULL fragment or BOTTOM_SHEET, passed under "arg-screen-type")
 * and, once the rewarded-ad flow runs, which step of it the screen shows.
 */
enum class ScreenType {
    FULL,
    BOTTOM_SHEET,
    REWARD_IDLE,
    REWARD_LOADING,
    REWARD_AD_READY,
    REWARD_UNAVAILABLE,
    REWARD_SYNCING,
}
