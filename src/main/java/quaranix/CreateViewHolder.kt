package quaranix

import android.view.View
import kotlinx.coroutines.channels.awaitClose
import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.ItemData
import app.quaranix.CreatePackClickHandler
import app.ui.holder.BaseViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** The "create pack" row of the pack chooser: a tap runs [onCreatePack] (CreatePackAction). */
class CreateViewHolder(
    view: View,
    scope: CoroutineScope,
    onCreatePack: () -> Unit,
) : BaseViewHolder<ItemData>(view) {

    init {
        callbackFlow<View> {
            view.setOnClickListener { trySend(it) }
            awaitClose { view.setOnClickListener(null) }
        }
            .onEach(CreatePackClickHandler(onCreatePack, null) as suspend (View) -> Unit)
            .launchIn(scope)
    }

    // The row shows no data of its own.
    override fun bind(item: ItemData) = Unit
}
