package app.signup.ui

/** The first screen of the sign-up NavHost (routes sign-up, sign-up-modal?message=, sign-up-flow). */
sealed class RootScreenDestination {
    /** The full sign-up screen. */
    data object SignUpDestination : RootScreenDestination()

    /** The sign-up modal, with the message of the place that asked for it. */
    data class SignUpModalDestination(val message: String) : RootScreenDestination()

    /** Onboarding (username, profile photo, cover photo) of a user signed in with Google. */
    data object SignUpFlowDestination : RootScreenDestination()
}
