/*
 * Builds the cover photo screen and wires its loop. Upload sends PickImage, the collector opens
 * the media picker, and the picked URI returns as ImageSelected. The collector then opens the
 * cropper, and the cropped file path is stored in state as coverPhotoUrl. Save passes that path to
 * the view model's onNext, or emits ShowError when none is set. CoverPhotoContent only renders
 * state and forwards clicks.
 */
package coverphoto

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.dorrotia.stickers.local_media_api.ui.picker_activity.MediaPickerActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dorrotia.stickers.R
import avatar.AvatarImage
import avatar.RemoveButton
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.canhub.cropper.CropImageContract
import app.ui.button.TextStyles
import app.ui.button.outlinedButton
import app.ui.button.secondaryButton
import kotlinx.coroutines.launch

/**
 * Stateful entry point: it reads state, registers both result launchers and collects events, using
 * by default the view model scoped to the current owner.
 */
@Composable
fun CoverPhotoScreen(onSuccess: () -> Unit, viewModel: CoverPhotoScreenViewModel = viewModel()) {

    // Collected only while the lifecycle is at least STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // The handlers read viewModel.state.value when clicked rather than the captured state, so they
    // act on the latest cover path.
    CoverPhotoContent(
        state,
        onUploadClick = { viewModel.sendEvent(CoverPhotoEvent.PickImage) },
        onSaveClick = {
            val url = viewModel.state.value.coverPhotoUrl
            if (url != null) {
                // Runs in the view model's own scope, so the call is not cancelled if this
                // composable leaves composition mid-save.
                viewModel.viewModelScope.launch {
                    viewModel.onNext(url)
                }
            } else {
                // Save is normally disabled without a cover, because enabled requires hasCover;
                // this branch reports an error instead of calling onNext.
                viewModel.sendEvent(CoverPhotoEvent.ShowError)
            }
        },
        onRemoveAvatarClick = {
            viewModel.updateState(
                viewModel.state.value.copy(coverPhotoUrl = null)
            )
        }
    )
    // Used for the crop result's file path and handed to the event collector.
    val context = LocalContext.current
    // Only RESULT_OK is handled; a cancelled pick leaves state unchanged.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only the first selected item is used, and it becomes an ImageSelected event that
                // the collector turns into a crop launch.
                val returnedUri = MediaPickerActivity.ResultHelper.getSelectedMedia(result.data!!).first()
                viewModel.sendEvent(CoverPhotoEvent.ImageSelected(returnedUri))
            }
        }
    )
    // A failed crop leaves the previous cover in place.
    val cropLauncher = rememberLauncherForActivityResult(
        contract = CropImageContract(),
        onResult = { result ->
            val error = result.error
            if (error == null) {
                // The cropped image's file path replaces coverPhotoUrl, which shows the preview
                // and enables Save.
                val croppedUri = result.getUriFilePath(context, false)!!
                viewModel.updateState(viewModel.state.value.copy(coverPhotoUrl = croppedUri))
            }
        }
    )

    // Keyed on everything the collector captures, so a change cancels the old collection and
    // starts one with the current launchers and callback.
    LaunchedEffect(onSuccess, context, launcher, cropLauncher) {
        viewModel.events.collect(
            CoverPhotoEventCollector(
                onSuccess = onSuccess,
                launcher = launcher,
                context = context,
                cropLauncher = cropLauncher
            )
        )
    }
}

/**
 * Draws the title, a 3:1 cover preview with the avatar centred on its bottom edge, and a remove
 * button only when a cover exists. The upload and save buttons follow.
 */
@Composable
fun CoverPhotoContent(
    state: CoverPhotoScreenState,
    onUploadClick: () -> Unit,
    onSaveClick: () -> Unit,
    onRemoveAvatarClick: () -> Unit,
) {
    // Controls both whether the remove button appears and whether Save is enabled.
    val hasCover = state.coverPhotoUrl != null
    Column(
        modifier = Modifier
    ) {
        Text(
            text = stringResource(id = R.string.screen_cover_photo_title),
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .padding(top = 54.dp),
            style = TextStyles.headlineLargeStyle
        )
        Spacer(modifier = Modifier.padding(top = 24.dp))
        ConstraintLayout(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 8.dp),
        ) {
            // The preview is pinned to the parent top, and the other two references hang from the
            // preview's bottom edge.
            val (editIcon, preview, deleteButton) = createRefs()
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(state.coverPhotoUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = "Cover photo",
                placeholder = ColorPainter(Color(0xFFEBEEFA)),
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(3f)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFFB5B5B5), RoundedCornerShape(8.dp))
                    .constrainAs(preview, PreviewConstraints)
            )
            // With showRemove false and a no-op remove callback, the avatar here is display-only.
            AvatarImage(
                modifier = Modifier.constrainAs(editIcon, ButtonTopConstraints(preview)),
                photoUrl = state.avatarUri,
                onRemovePhoto = EmptyAction,
                showRemove = false
            )

            // Removing clears coverPhotoUrl, which hides this button and disables Save again.
            if (hasCover) {
                RemoveButton(
                    modifier = Modifier.constrainAs(deleteButton, BiasedConstraints(preview)),
                    onRemovePhoto = onRemoveAvatarClick
                )
            }
        }
        Spacer(modifier = Modifier.padding(top = 24.dp))

        outlinedButton(
            modifier = Modifier
                .padding(horizontal = 32.dp),
            text = stringResource(R.string.screen_cover_photo_button_upload),
            onClick = onUploadClick
        )
        // Takes the Column's leftover height, pushing Save below it.
        Spacer(modifier = Modifier.weight(1f))
        // Disabled without a cover and while submitting, so a second save cannot start mid-submit.
        secondaryButton(
            modifier = Modifier
                .padding(horizontal = 32.dp),
            onClick = onSaveClick, text = stringResource(R.string.screen_cover_photo_button_save),
            enabled = hasCover && !state.submitting, loading = state.submitting
        )
    }
}
