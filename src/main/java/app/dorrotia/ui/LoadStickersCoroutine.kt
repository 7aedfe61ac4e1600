/*
 * Merges screen state, sync state and stored packs through updateLoading and then mapPackState,
 * and passes each result to StateCollector.
 */
package app.dorrotia.ui

import kotlinx.coroutines.flow.combine

internal suspend fun MyUserViewModel.loadStickers() {
    combine(
        state,
        settingsStore.syncState,
        ::updateLoading,
    ).combine(
        userRepository.pagingSource(),
        { state, packs -> mapPackState(this, state, packs) }
    ).collect(StateCollector(this))
}
