/*
 * Drives the profile photo flow. An upload tap sends Loading and the collector opens the picker;
 * the picked item comes back as a Failure event that opens the cropper, and the cropped file path
 * is written into the view model's state. Save uploads that path through the repository while
 * submitting is true, then sends Idle to finish or Empty to show an error. Events pass through the
 * view model's channel and are collected in a LaunchedEffect, while ProfilePhotoContent only
 * renders state and forwards taps.
 */
package app.result

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dorrotia.stickers.R
import app.dorrotia.stickers.local_media_api.ui.picker_activity.MediaPickerActivity
import app.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.button.TextStyles
import avatar.AvatarImage
import app.ui.button.outlinedButton
import app.ui.button.secondaryButton
import com.canhub.cropper.CropImageContract
import kotlinx.coroutines.launch

@Composable
fun ProfilePhotoScreen(
    onSuccess: () -> Unit,
    viewModel: ProfilePhotoScreenViewModel = viewModel(),
) {
    val state by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current

    val pickLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) {
            // Cancelled or failed picks are ignored, and on success only the first selected item
            // is used; the !! and first() throw if the result has no intent or no items.
            if (it.resultCode == Activity.RESULT_OK)
                it.data!!.let { intent ->
                    viewModel.sendEvent(
                        Outcome.Failure(
                            MediaPickerActivity.ResultHelper.getSelectedMedia(intent).first(),
                        ),
                    )
                }
        }

    val cropLauncher =
        rememberLauncherForActivityResult(CropImageContract()) { result ->
            if (result.error == null) {
                // With no crop error, the cropped file's path replaces avatarUri, which shows it
                // in AvatarImage and enables the save button.
                result.getUriFilePath(context, false)!!.let {
                    viewModel.uiState.value = viewModel.uiState.value.copy(avatarUri = it)
                }
            }
        }

    // Collection restarts whenever a key changes, so the collector uses the current callback and
    // launchers. Because the channel-backed flow hands each event to a single collector, events
    // sent while no collector runs wait in the buffer.
    LaunchedEffect(
        onSuccess,
        context,
        cropLauncher,
        pickLauncher,
    ) {
        viewModel.eventFlow.collect(
            ProfilePhotoEventCollector(
                onSuccess = onSuccess,
                pickLauncher = pickLauncher,
                context = context,
                cropLauncher = cropLauncher,
            ),
        )
    }

    ProfilePhotoContent(
        state = state,
        onUploadClick = {
            viewModel.sendEvent(
                Outcome.Loading.instance,
            )
        },
        onSaveClick = {
            viewModel.uiState.value.avatarUri?.let { uri ->
                viewModel.viewModelScope.launch {
                    // The upload runs in viewModelScope, so it is not cancelled when this
                    // composable leaves composition. Setting submitting disables the save button
                    // and shows its loading state during the call.
                    viewModel.uiState.value =
                        viewModel.uiState.value.copy(submitting = true)

                    val saved = viewModel.repository.uploadAvatar(uri)

                    viewModel.uiState.value =
                        viewModel.uiState.value.copy(submitting = false)

                    // A false result is tracked as a failure and sent as Empty, which shows the
                    // general error; a true result is tracked and sent as Idle, which calls
                    // onSuccess.
                    viewModel.sendEvent(
                        if (saved.not()) {
                            viewModel.navigator.trackProfilePhotoSaveFailed()

                            Outcome.Empty.instance
                        } else {
                            viewModel.navigator.trackProfilePhotoSaved()

                            Outcome.Idle.instance
                        },
                    )
                }
            } ?: run {
                // Save with no avatar chosen also sends Empty, though the button is disabled in
                // that state.
                viewModel.sendEvent(
                    Outcome.Empty.instance,
                )
            }
        },
        onRemoveClick = { viewModel.uiState.value = viewModel.uiState.value.copy(avatarUri = null) },
    )
}

@Composable
fun ProfilePhotoContent(
    state: ProfilePhotoScreenState,
    onUploadClick: () -> Unit,
    onSaveClick: () -> Unit,
    onRemoveClick: () -> Unit,
) {
    Column {
        Text(
            text = stringResource(id = R.string.screen_profile_photo_title),
            modifier =
                Modifier
                    .padding(horizontal = 32.dp)
                    .padding(top = 54.dp),
            style = TextStyles.headlineLargeStyle,
        )

        Spacer(modifier = Modifier.padding(top = 56.dp))

        AvatarImage(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            photoUrl = state.avatarUri,
            onRemovePhoto = onRemoveClick,
        )

        Spacer(modifier = Modifier.padding(top = 24.dp))

        outlinedButton(
            modifier =
            Modifier
                .padding(horizontal = 32.dp),
            text = stringResource(id = R.string.screen_profile_photo_button_upload),
            onClick = { onUploadClick() },
        )

        // Pushes the save button to the bottom
        Spacer(modifier = Modifier.weight(1f))

        // For example, with avatarUri set and submitting false the button is enabled; once
        // submitting turns true it is disabled and shows loading until the upload returns.
        secondaryButton(
            modifier =
                Modifier
                    .padding(horizontal = 32.dp),
            onClick = { onSaveClick() },
            enabled = state.avatarUri != null && state.submitting.not(),
            loading = state.submitting,
            text = stringResource(id = R.string.screen_profile_photo_button_save),
        )
    }
}
