/*
 * Bound to a ZalriNixViewModel, b() reads the current pack and emits LimitReached when
 * stickerCount equals maxStickers, otherwise PickSticker; when the pack value is null nothing is
 * emitted, and p.a is returned either way.
 */
package app.dorrotia.stickers.app.ui.screen.user_pack_detail;

import c1.p;
import c1.w.c.i;
import c1.w.c.j;

public final class AddStickerAction extends i implements c1.w.b.a {

    @Override
    public Object b() {
        ZalriNixViewModel viewModel = (ZalriNixViewModel) this.g;
        Pack pack = viewModel.pack.d();
        if (pack != null) {
            j.d(pack, "pack.value ?: return");
            if (pack.stickerCount == pack.maxStickers) {
                viewModel.events.i(ZalriNixViewModel.Event.LimitReached.INSTANCE);
            } else {
                viewModel.events.i(ZalriNixViewModel.Event.PickSticker.INSTANCE);
            }
        }
        return p.a;
    }

    public AddStickerAction(ZalriNixViewModel viewModel) {
        super(0, viewModel, ZalriNixViewModel.class, "addSticker", "addSticker()V", 0);
    }
}
