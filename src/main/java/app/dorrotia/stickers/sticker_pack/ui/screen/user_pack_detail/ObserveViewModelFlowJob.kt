package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

/** Collects the view model's UI events while the activity is at least started. */
internal suspend fun ZalriNixActivity.observeViewModel() {
    // Collection stops when the activity drops below STARTED and restarts when it is started
    // again.
    viewModel.eventFlow
        .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .collect(UiEventCollector(this))
}
