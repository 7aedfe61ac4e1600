/*
 * Loads packs for a position and posts them, behind a leading Empty entry, to the view model's
 * liveData, then posts the position to selectedPosition.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.choose_pack

import app.premium.isPremium

import java.util.Comparator

class LoadDataCoroutine(
    val viewModel: QuaraNixViewModel,
    val position: Int
) {
   suspend fun load() {
       // sortedWith is stable, so the second sort keeps date order inside each group: active packs
       // newest first, then inactive packs newest first. Empty is prepended only after sorting, so
       // the Pack casts never see it.
       viewModel.liveData.postValue(listOf<ItemData>(ItemData.Empty) + viewModel.packRepository.loadPacks(position, isPremium(viewModel.premiumManager.status))
           .sortedWith(PackDateComparator()).sortedWith(PackActiveComparator())
       )
        viewModel.selectedPosition.postValue(position)
   }

    // Most recently updated packs first.
    private class PackDateComparator : Comparator<ItemData> {
        override fun compare(o1: ItemData?, o2: ItemData?): Int {
            // compareValues puts null first, and the swapped arguments reverse that, so packs
            // without updateAt sort last.
            return compareValues((o2 as ItemData.Pack).updateAt, (o1 as ItemData.Pack).updateAt)
        }
    }

    // Active packs before inactive ones.
    private class PackActiveComparator : Comparator<ItemData> {
        override fun compare(o1: ItemData?, o2: ItemData?): Int {
            return (!(o1 as ItemData.Pack).isActive).compareTo(!(o2 as ItemData.Pack).isActive)
        }
    }
}
