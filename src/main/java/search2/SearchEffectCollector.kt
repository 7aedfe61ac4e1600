/*
 * Turns each SearchEvent taken from a flow into a call. Selected users and packs go to the profile
 * and pack callbacks with their fields. A cleared query calls the cancel callback, and a retry
 * shows a general error using the held context.
 */
package search2

import android.content.Context
import app.common.utils.showGeneralError
import kotlinx.coroutines.flow.FlowCollector

class SearchEffectCollector (
    private val onOpenProfile: (userId: String, username: String, avatarUrl: String?) -> Unit,
    private val context: Context,
    private val onViewPack: (packId: String, packName: String, stickerCount: Int) -> Unit,
    private val onCancel: () -> Unit
) : FlowCollector<SearchEvent> {
    override suspend fun emit(value: SearchEvent) {
        val effect = value
        when (effect) {
            is SearchEvent.UserSelected ->
                onOpenProfile(effect.userId, effect.username, effect.avatarUrl)
            SearchEvent.ClearQuery ->
                onCancel()
            is SearchEvent.PackSelected ->
                onViewPack(effect.packId, effect.name, effect.stickerCount)
            SearchEvent.Retry ->
                showGeneralError(context)
        }
    }
}
