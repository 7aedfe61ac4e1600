/*
 * Loads the latest sticker packs page by page from the remote API and exposes them as a state
 * flow, plus a one-shot navigation event stream. Construction logs the screen view and starts
 * loading the first page. Each load flags loading, then either appends the fetched page and stores
 * its next page token, or clears loading and queues a DetailRoute event when the result is not a
 * success.
 */
package app.backnav

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsService
import app.auth.RemoteApi
import app.result2.Result2
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LatestStickerPacksViewModel : ViewModel(), KoinComponent {
    private val repository: RemoteApi by inject(mode = LazyThreadSafetyMode.NONE)
    /**
     * Resolved lazily without synchronization on first use; init uses the tracker, so it resolves
     * during construction.
     */
    internal val tracker: AnalyticsService by inject(mode = LazyThreadSafetyMode.NONE)

    /**
     * BUFFERED capacity lets trySend queue events without suspending, and receiveAsFlow hands each
     * event to one collector only.
     */
    internal val eventChannel = Channel<BackNavRoute>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    internal val mutableState = MutableStateFlow(State())
    val uiState = mutableState.asStateFlow()

    init {
        tracker.logLatestStickerPacksScreen()

        viewModelScope.launch {
            viewModelScope.launch { loadStickerPacks(null) }
        }
    }

    internal suspend fun loadStickerPacks(pageToken: String?) {
        // Keeps the held packs and token while flagging loading, so a later page can still be
        // appended to them.
        mutableState.value =
            State(
                stickerPacks =
                    mutableState.value.stickerPacks.copy(
                        loading = true,
                    ),
            )
        // A null token asks for the first page; later pages need the stored nextPageToken.
        when (val latestStickerPacks = repository.getLatestStickerPacks(pageToken)) {
            !is Result2.Success -> {
                mutableState.value =
                    State(
                        stickerPacks =
                            mutableState.value.stickerPacks.copy(
                                loading = false,
                            ),
                    )

                // trySend never suspends, so if the buffer is full this event is dropped.
                eventChannel.trySend(BackNavRoute.DetailRoute)
            }

            else -> {
                val results = latestStickerPacks.value
                // For example, 20 held packs plus a fetched page of 10 give 30, and the fresh
                // StickerPacks also resets nextPageLoadOffset to 5.
                val newStickerPacks =
                    results.stickerPacks.map { stickerPack ->
                        StickerPack(
                            id = stickerPack.id,
                            name = stickerPack.name,
                            stickerImages = stickerPack.stickers.map { it.imagePath },
                            count = stickerPack.count,
                        )
                    }

                // The fetched page goes after the packs already held, and loading falls back
                // to its false default.
                mutableState.value =
                    State(
                        stickerPacks =
                            StickerPacks(
                                packs = mutableState.value.stickerPacks.packs + newStickerPacks,
                                nextPageToken = results.pageToken,
                            ),
                    )
            }
        }
    }
}
