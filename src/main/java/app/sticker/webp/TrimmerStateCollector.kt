/*
 * Handles each Request2 the trimmer emits. Window and range requests create an output file and
 * convert on the IO dispatcher, then report to the view model: errors, a size toast, the cleared
 * converting flag and a FileRequest event. The other variants call host callbacks or show a toast.
 * Since emit suspends through a conversion, requests are handled one at a time.
 */
package app.sticker.webp

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import util.IconResolver
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class TrimmerStateCollector(
    private val context: Context,
    private val viewModel: TrimmerViewModel,
    private val onFileReady: (File) -> Unit,
    private val onCancel: () -> Unit,
    private val onEmpty: () -> Unit,
    private val progress: MutableState<Float>,
) : FlowCollector<Request2> {
    override suspend fun emit(request: Request2) {
        when (request) {
            is Request2.UriWindow -> {
                // Resets the shared progress, so the bar starts from zero rather than from the
                // previous job's last value.
                progress.value = 0f
                val file = IconResolver.createOutputFile(context)
                // Without an output file no conversion runs, and only an error is reported.
                if (file == null) {
                    viewModel.handleConvertError(IllegalStateException("Cannot create file"))
                } else {
                    // A failed conversion reports the error and stops; a false result reports it and still delivers the file.
                    runCatching {
                        // Moves the conversion off the collecting dispatcher, and emit suspends
                        // here until it returns.
                        withContext(Dispatchers.IO) {
                            GifConversionJob(context, request, file, progress).run()
                        }
                    }
                        .onFailure(viewModel::handleConvertError)
                        .onSuccess {
                            if (!it) viewModel.handleConvertError(IllegalStateException("Something went wrong during conversion"))
                        }
                        .onSuccess { viewModel.toaster.onVideoConverted(file.length() / 1024) }
                        .onSuccess { viewModel.updateState(viewModel.state.value.withConverting(false)) }
                        .onSuccess { viewModel.sendEvent(Request2.FileRequest(file)) }
                }
            }

            is Request2.UriRange -> {
                // Follows the same steps as the window case, but uses VideoConversionJob and the
                // view model's general error handler.
                progress.value = 0f
                val file = IconResolver.createOutputFile(context)
                if (file == null) {
                    viewModel.handleError(IllegalStateException("Cannot create file"))
                } else {
                    runCatching {
                        withContext(Dispatchers.IO) {
                            VideoConversionJob(context, request, file, progress).run()
                        }
                    }
                        .onFailure(viewModel::handleError)
                        .onSuccess {
                            if (!it) viewModel.handleError(IllegalStateException("Something went wrong during conversion"))
                        }
                        .onSuccess { viewModel.toaster.onGifConverted(file.length() / 1024) }
                        .onSuccess { viewModel.updateState(viewModel.state.value.withConverting(false)) }
                        .onSuccess { viewModel.sendEvent(Request2.FileRequest(file)) }
                }
            }

            is Request2.FileRequest -> request.file?.let(onFileReady)
            // Pending only shows a long toast and changes no state.
            Request2.Pending -> Toast.makeText(context, "Conversion failed :(", Toast.LENGTH_LONG).show()
            Request2.Cancel -> onCancel()
            Request2.Empty -> onEmpty()
            else -> Unit
        }
    }
}
