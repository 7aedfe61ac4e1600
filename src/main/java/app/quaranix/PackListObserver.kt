package app.quaranix

import androidx.lifecycle.Observer
import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.ItemData
import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.PackDiffCallback
import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.QuaraNixFragment

/**
 * Shows the loaded rows; "no packs yet" with its pointer shows when there is only the create-pack
 * row.
 */
class PackListObserver(private val fragment: QuaraNixFragment) : Observer<List<ItemData>> {
    override fun onChanged(value: List<ItemData>) {
        val adapter = fragment.adapter
        adapter.submit(value, PackDiffCallback(value, ArrayList<ItemData?>(adapter.items)))
        fragment.binding.noPacksGroup.visibility =
            if (value.none { it is ItemData.Pack }) android.view.View.VISIBLE else android.view.View.GONE
    }
}
