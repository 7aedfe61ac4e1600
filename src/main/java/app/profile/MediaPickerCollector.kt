/*
 * Receives SettingsAction values from a flow and turns each into a UI side effect. Pick actions
 * start the media picker, and crop actions start the image cropper. Dismiss, error and success
 * actions call the dismiss callback, show the general error, or show a toast. Actions that reach
 * no branch are ignored. Each launcher and the context come from the caller, so they must still be
 * valid whenever emit runs.
 */
package app.profile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import app.common.utils.showGeneralError
import app.dorrotia.stickers.R
import app.dorrotia.stickers.local_media_api.ui.picker_activity.MediaPickerActivity
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import kotlinx.coroutines.flow.FlowCollector

class MediaPickerCollector(
    private val imageLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val videoLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val onDismiss: () -> Unit,
    private val cropOvalLauncher: ManagedActivityResultLauncher<CropImageContractOptions, CropImageView.CropResult>,
    private val cropRectLauncher: ManagedActivityResultLauncher<CropImageContractOptions, CropImageView.CropResult>
) :
    FlowCollector<SettingsAction> {
    /**
     * Runs inside the collecting coroutine, so each action is handled before the next one is
     * received.
     */
    override suspend fun emit(value: SettingsAction) {
        // Plain action objects are matched with ==, while actions that carry a URI are matched
        // with `is`, which smart-casts value so that value.uri can be read.
        when {
            // Image and video picks build the same intent with the same arguments, and only the
            // receiving launcher differs, so the caller tells the results apart by launcher.
            value == SettingsAction.PickImage -> imageLauncher.launch(
                MediaPickerActivity.IntentHelper.createIntent(
                    1,
                    context
                )
            )

            value == SettingsAction.PickVideo -> videoLauncher.launch(
                MediaPickerActivity.IntentHelper.createIntent(
                    1,
                    context
                )
            )

            value == SettingsAction.ShowProgress -> TODO()
            // Only closes the progress display, and no other state changes here.
            value == SettingsAction.DismissProgress -> onDismiss()
            value == SettingsAction.ShowError -> showGeneralError(context)
            // Success is reported with a short toast of the save-success string resource.
            value == SettingsAction.SaveSuccess -> Toast.makeText(
                context,
                context.getString(R.string.screen_edit_profile_message_save_success),
                Toast.LENGTH_SHORT
            ).show()

            // The URI string is parsed as given, and a malformed value reaches the cropper
            // unchanged.
            value is SettingsAction.StartAvatarCrop -> cropOvalLauncher.launch(
                CropImageContractOptions(
                    Uri.parse(value.uri),
                    CropImageOptions().apply {
                        cropShape = CropImageView.CropShape.OVAL
                        // A locked aspect ratio keeps the oval crop at its default proportions.
                        fixAspectRatio = true
                    }
                )
            )

            // The banner crop goes to a separate launcher from the avatar crop, so the two results
            // return to different handlers.
            value is SettingsAction.StartBannerCrop -> cropRectLauncher.launch(
                CropImageContractOptions(
                    Uri.parse(value.uri),
                    CropImageOptions().apply {
                        cropShape = CropImageView.CropShape.RECTANGLE
                        // Fixed 3:1 ratio, so a 900 px wide crop is 300 px tall.
                        aspectRatioX = 3
                        aspectRatioY = 1
                        fixAspectRatio = true
                    }
                )
            )
        }
    }
}
