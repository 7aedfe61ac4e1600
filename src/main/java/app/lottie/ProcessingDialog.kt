package app.lottie

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.button.SurfaceContent

/**
 * LottieHelpers.ProcessingDialog (its compiled form is LottieHelpers.showMessage, not built): a
 * full-width dialog showing SurfaceContent with the caption; dismissing it does nothing.
 */
@Composable
fun ProcessingDialog(caption: String) {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        SurfaceContent(caption)
    }
}
