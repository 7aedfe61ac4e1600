/*
 * Saves the edited profile in steps. It marks the state SAVING and then, in the given scope's
 * context, saves a changed username and uploads a changed profile photo and a changed cover photo.
 * Last, it writes the profile with the form's values applied. A failed step updates the state
 * holder, sends SaveFailed and skips the remaining steps. The status is reset to NO_CHANGE at the
 * end.
 */
package app.profile

import app.result2.Result2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal suspend inline fun EditProfileViewModel.onSave(
    viewModelScope: CoroutineScope,
) {
    // This is set first so that processStateChanges stops recomputing the status while the steps
    // below run.
    setUiState(uiState.value.copy(changeStatus = ChangeStatus.SAVING))

    withContext(viewModelScope.coroutineContext) {
        // no logged-in user: nothing to save
        val user = authRepository.observeLoginState().first() ?: return@withContext
        val profile = user.profile
        // This local snapshot shadows the view model's state. The uploads swap photo URIs in this
        // copy only, and this copy is what updateProfile receives.
        var uiState = uiState.value
        if (!uiState.canSaveProfile()) {
            sendEvent(SettingsAction.SaveFailed)
            return@withContext
        }

        // only when the username changed
        if (uiState.username != profile.username) {
            when (profileRepository.saveUsername(uiState.username)) {
                is Result2.Success -> stateHolder.onUsernameSaved()
                else -> {
                    stateHolder.onUsernameSaveFailed()
                    sendEvent(SettingsAction.SaveFailed)
                    return@withContext
                }
            }
        }
        // Uploads only when a photo is set and differs from the stored path, so an unchanged path
        // skips the upload entirely.
        uiState.profilePhotoUri
            ?.takeIf { it != profile.profilePhotoPath }
            ?.let {
                stateHolder.onProfilePhotoUploadStarted()
                val result = imageUploader.uploadProfileImage(it)
                if (result.isFailure) {
                    stateHolder.onProfilePhotoUploadFailed()
                    sendEvent(SettingsAction.SaveFailed)
                    return@withContext
                } else {
                    stateHolder.onProfilePhotoUploaded()
                }
                // Replaces the local URI with the upload result, so the profile is written with
                // the uploaded location.
                uiState = uiState.copy(profilePhotoUri = result.getOrThrow())
            }
        uiState.coverPhotoUri
            ?.takeIf { it != profile.coverPhotoPath }
            ?.let {
                stateHolder.onCoverPhotoUploadStarted()
                val result = imageUploader.uploadCoverImage(it)
                if (result.isFailure) {
                    stateHolder.onCoverPhotoUploadFailed()
                    sendEvent(SettingsAction.SaveFailed)
                    return@withContext
                } else {
                    stateHolder.onCoverPhotoUploaded()
                }
                uiState = uiState.copy(coverPhotoUri = result.getOrThrow())
            }

        when (profileRepository.updateProfile(user.id, profile.applyProfileLinks(uiState))) {
            is Result2.Success -> {
                stateHolder.onProfileSaved()
                sendEvent(SettingsAction.SaveSucceeded)
            }

            else -> {
                stateHolder.onProfileSaveFailed()
                sendEvent(SettingsAction.SaveFailed)
            }
        }
    }
    // This also runs after every early return from withContext, so it ends the SAVING phase and
    // change tracking resumes.
    setUiState(uiState.value.copy(
        changeStatus = ChangeStatus.NO_CHANGE
    ))
}
