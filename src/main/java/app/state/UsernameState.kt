/*
 * Defaults start validation at Loading, so the next button begins disabled.
 */
package app.state

import username.UsernameInput

data class UsernameState(
    val name: String = "",
    val username: String = "",
    val usernameInput: UsernameInput = UsernameInput.Loading,
    val submitting: Boolean = false,
)
