/*
 * Holds the chosen start screen, null while still undecided.
 */
package app.signup.ui

data class RootScreenState(
    val startScreen: RootScreenDestination?,
)
