/*
 * Turns each one-shot screen event into its side effect: calling the success callback, opening the
 * media picker, showing a general error, or opening the cropper on a chosen image. The screen
 * collects the view model's event flow into it inside a LaunchedEffect, so emit runs on that
 * coroutine. Results from both launchers return through callbacks registered by the screen, not
 * through this class.
 */
package coverphoto

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import app.dorrotia.stickers.local_media_api.ui.picker_activity.MediaPickerActivity
import app.common.utils.showGeneralError
import kotlinx.coroutines.flow.FlowCollector

class CoverPhotoEventCollector(
    private val onSuccess: () -> Unit,
    private val launcher: ActivityResultLauncher<Intent>,
    private val context: Context,
    private val cropLauncher: ActivityResultLauncher<CropImageContractOptions>
) : FlowCollector<CoverPhotoEvent> {
    override suspend fun emit(value: CoverPhotoEvent) {
        when (value) {
            CoverPhotoEvent.Success -> {
                onSuccess()
            }
            CoverPhotoEvent.PickImage -> {
                val intent = MediaPickerActivity.IntentHelper.createIntent(1, context)
                launcher.launch(intent)
            }
            CoverPhotoEvent.ShowError -> {
                showGeneralError(context)
            }

            is CoverPhotoEvent.ImageSelected -> {
                val uri = Uri.parse(value.uri)
                // A fixed 3:1 rectangle matches the preview's aspectRatio(3f), so the cropped
                // image has the same shape as its frame.
                val cropOptions = CropImageOptions().apply {
                    cropShape = CropImageView.CropShape.RECTANGLE
                    aspectRatioX = 3
                    aspectRatioY = 1
                    fixAspectRatio = true
                }
                cropLauncher.launch(CropImageContractOptions(uri, cropOptions))
            }
        }
    }

}
