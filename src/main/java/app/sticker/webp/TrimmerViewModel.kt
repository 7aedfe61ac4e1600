/*
 * Keeps the trimmer screen's state and turns its requests into one-off effects. The screen calls
 * sendEvent, and requests queue in an unbounded channel that a single collector takes in order, so
 * a request sent while another is running waits for it. The collector reports the file, cancel and
 * empty outcomes, and writes conversion progress into a snapshot state that a second coroutine
 * forwards as Progress effects. Errors from either path go through report, which clears the
 * loading flag before it sends the Error effect.
 */
package app.sticker.webp

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/** The trimmer's source (the "contentUri" argument) and whether a conversion runs. */
data class TrimmerState(val uri: Uri, val isLoading: Boolean = false) {
    /**
     * Only the loading flag changes and the uri is kept. For example, report calls
     * withConverting(false) so the screen stops showing a conversion.
     */
    fun withConverting(converting: Boolean) = copy(isLoading = converting)
}

/**
 * Each effect is delivered once through effects. PackReady carries the converted file, and Error
 * carries the message that report built.
 */
sealed interface TrimmerEffect {
    class Progress(val progress: Float) : TrimmerEffect
    class PackReady(val file: File) : TrimmerEffect
    class Error(val message: String) : TrimmerEffect
    object Finished : TrimmerEffect
    object Closed : TrimmerEffect
}

/**
 * Logs each trim to Firebase Analytics with the given length under duration_ms.
 */
class TrimmerAnalytics(private val context: Context) {
    fun logGifTrim(durationMs: Long) = log("trim_gif", durationMs)
    fun logVideoTrim(durationMs: Long) = log("trim_video", durationMs)
    private fun log(event: String, durationMs: Long) =
        FirebaseAnalytics.getInstance(context).logEvent(event, Bundle().apply { putLong("duration_ms", durationMs) })
}

class TrimmerToaster(private val context: Context) {
    fun onVideoConverted(sizeKb: Long) = Toast.makeText(context, "Video converted: $sizeKb KB", Toast.LENGTH_SHORT).show()
    fun onGifConverted(sizeKb: Long) = Toast.makeText(context, "GIF converted: $sizeKb KB", Toast.LENGTH_SHORT).show()
}

/**
 * Requests from the screen run through TrimmerStateCollector; its outcomes and the conversion
 * progress come back to the screen as effects.
 */
class TrimmerViewModel(application: Application, savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {
    /**
     * The !! throws when the view model is built if the saved state has no contentUri, so the
     * screen has to be opened with that argument.
     */
    private val mutableState = MutableStateFlow(TrimmerState(savedStateHandle.get<Uri>("contentUri")!!))
    val state: StateFlow<TrimmerState> = mutableState
    /**
     * Because the channel is UNLIMITED, trySend never fails for lack of room, so no request is
     * dropped while the collector is busy with an earlier one.
     */
    private val requests = Channel<Request2>(Channel.UNLIMITED)
    /**
     * Effects wait here without limit until the screen collects them. receiveAsFlow hands each one
     * to a single collector.
     */
    private val effectChannel = Channel<TrimmerEffect>(Channel.UNLIMITED)
    val effects: Flow<TrimmerEffect> = effectChannel.receiveAsFlow()
    val analytics = TrimmerAnalytics(application)
    val toaster = TrimmerToaster(application)
    private val progress = mutableStateOf(0f)

    init {
        viewModelScope.launch {
            requests.receiveAsFlow().collect(
                TrimmerStateCollector(
                    application, this@TrimmerViewModel,
                    onFileReady = { effectChannel.trySend(TrimmerEffect.PackReady(it)) },
                    onCancel = { effectChannel.trySend(TrimmerEffect.Closed) },
                    onEmpty = { effectChannel.trySend(TrimmerEffect.Finished) },
                    progress = progress,
                )
            )
        }
        viewModelScope.launch {
            // snapshotFlow emits the current value first and then each change to a different
            // value. For example, progress going 0.25 then 0.5 gives two Progress effects.
            snapshotFlow { progress.value }.collect { effectChannel.trySend(TrimmerEffect.Progress(it)) }
        }
    }

    fun updateState(state: TrimmerState) {
        mutableState.value = state
    }

    fun sendEvent(request: Request2) {
        requests.trySend(request)
    }

    fun handleError(error: Throwable) = report(error)

    fun handleConvertError(error: Throwable) = report(error)

    private fun report(error: Throwable) {
        // The loading flag is cleared before the error goes out, so the screen leaves the
        // converting state for both kinds of error.
        updateState(state.value.withConverting(false))
        effectChannel.trySend(TrimmerEffect.Error(error.message ?: error.toString()))
    }
}
