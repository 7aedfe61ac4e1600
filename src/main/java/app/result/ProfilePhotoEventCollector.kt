/*
 * Turns each one-shot Outcome from the screen's event flow into a UI action. Idle calls the
 * success callback, Loading opens the media picker, Empty shows a general error, and Failure opens
 * the image cropper on the URI carried in its message. Picker and cropper results come back to the
 * screen's launcher callbacks, and those callbacks feed the next step, so picking leads straight
 * into cropping.
 */
package app.result

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import app.common.utils.showGeneralError
import app.dorrotia.stickers.local_media_api.ui.picker_activity.MediaPickerActivity
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import kotlinx.coroutines.flow.FlowCollector

class ProfilePhotoEventCollector(
    private val onSuccess: () -> Unit,
    private val pickLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val cropLauncher: ManagedActivityResultLauncher<CropImageContractOptions, CropImageView.CropResult>,
) : FlowCollector<Outcome> {
    override suspend fun emit(value: Outcome) {
        when (value) {
            Outcome.Idle.instance -> onSuccess()

            Outcome.Loading.instance ->
                pickLauncher.launch(
                    MediaPickerActivity.IntentHelper.createIntent(
                        1,
                        context,
                    ),
                )

            Outcome.Empty.instance -> showGeneralError(context)

            is Outcome.Failure ->
                cropLauncher.launch(
                    CropImageContractOptions(
                        Uri.parse(value.message),
                        CropImageOptions().apply {
                            // Failure's message is the media string sent by the picker callback,
                            // and the cropper opens on it with an oval window whose aspect ratio
                            // the user cannot change.
                            cropShape = CropImageView.CropShape.OVAL
                            fixAspectRatio = true
                        },
                    ),
                )
        }
    }
}
