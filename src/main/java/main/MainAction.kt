package main

/** What the main screen's add button asks of MainViewModel (NavClickListener kind 1). */
sealed interface MainAction {
    /** The current user's id (null before any sign-in) and whether that user has an account. */
    data class OpenProfile(val userId: String?, val hasAccount: Boolean) : MainAction
}
