/*
 * Single-argument function bound to a ZalriNixViewModel: p() casts its argument to
 * ItemData.Sticker, checks it is non-null, and emits an OpenSticker event carrying that sticker;
 * ZalriNixActivity's adapter delegate hands one to each StickerViewHolder.
 */
package app.dorrotia.stickers.app.ui.screen.user_pack_detail;

import c1.p;
import c1.w.b.l;
import c1.w.c.i;
import c1.w.c.j;

import java.util.Objects;

public final class StickerClickAction extends i implements l {

    @Override
    public Object p(Object obj) {
        ItemData.Sticker sticker = (ItemData.Sticker) obj;
        j.e(sticker, "p1");
        ZalriNixViewModel viewModel = (ZalriNixViewModel) this.g;
        Objects.requireNonNull(viewModel);
        j.e(sticker, "itemData");
        viewModel.events.i(new ZalriNixViewModel.Event.OpenSticker(sticker));
        return p.a;
    }

    public StickerClickAction(ZalriNixViewModel viewModel) {
        super(1, viewModel, ZalriNixViewModel.class, "stickerClicked",
                "stickerClicked(Lapp/dorrotia/stickers/app/ui/screen/user_pack_detail/ItemData$Sticker;)V", 0);
    }
}
