/*
 * Validates a typed username: a pattern mismatch gives Invalid with no request; otherwise it shows
 * Loading, asks the repository and maps its reply.
 */
package app.profile

import username.UsernameInput
import username.UsernameValidator

internal suspend fun EditProfileViewModel.checkUsername(username: String) {
    val newInput = when {
        !UsernameValidator.usernamePattern.matches(username) -> UsernameInput.UsernameInputError.Invalid
        else -> {
            setUiState(uiState.value.copy(usernameInput = UsernameInput.Loading))
            UsernameValidator.mapCheckResponse(profileRepository.checkUsername(username))
        }
    }
    // Keeps the result only if the field still holds this username, so a slow reply cannot
    // overwrite the status of newer input.
    if (uiState.value.username == username) setUiState(uiState.value.copy(usernameInput = newInput))
}
