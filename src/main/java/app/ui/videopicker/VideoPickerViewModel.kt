/*
 * Holds the channel of screen events that VideoPickerObserveJob consumes, along with an
 * AnalyticsService resolved on first use.
 */
package app.ui.videopicker

import android.net.Uri
import androidx.lifecycle.ViewModel
import analytics.AnalyticsService
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

internal class VideoPickerViewModel : ViewModel(), KoinComponent {
    /**
     * Resolved from Koin on first access without locking, so it should only be read from one
     * thread.
     */
    internal val lazyDependency = lazy(LazyThreadSafetyMode.NONE) { get<AnalyticsService>() }

    /**
     * With BUFFERED capacity, senders suspend only once the buffer is full.
     */
    internal val events = Channel<VideoPickerEvent>(Channel.BUFFERED)

    /**
     * Each event reaches only one collector and is not replayed.
     */
    val eventFlow: Flow<VideoPickerEvent> = events.receiveAsFlow()

    sealed class VideoPickerEvent {
        object FinishEvent : VideoPickerEvent()
        object OpenSettingsEvent : VideoPickerEvent()
        class OpenContentUriEvent(val uri: Uri) : VideoPickerEvent()
    }
}
