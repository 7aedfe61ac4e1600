/*
 * Keeps the state of a suspended StickerContentProvider.getPackData call. The provider, Uri and
 * resumed result are held in fields across the suspension point. When resumed, it calls
 * getPackData again with this object as the continuation.
 */
package app.stickers.provider;

import android.net.Uri;

import app.dorrotia.stickers.sticker_persistence.data.provider.StickerContentProvider;

import iv.d_2;

import kv.e_2;

@e_2(c = "app.dorrotia.stickers.sticker_persistence.data.provider.StickerContentProvider", f = "StickerContentProvider.kt", l = {136}, m = "getPackData")
public final class GetPackDataContinuation extends kv.c_2 {
    public StickerContentProvider savedProvider;
    public Uri uri;
    public Object data;
    public int state;
    public final StickerContentProvider provider;

    public GetPackDataContinuation(StickerContentProvider stickerContentProvider, d_2<? super GetPackDataContinuation> continuation) {
        super((d_2) continuation);
        this.provider = stickerContentProvider;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.data = result;
        // Flag the call as a resumption.
        this.state |= 0x80000000;
        // The Uri argument is null on re-entry, so getPackData can only reach the call's earlier
        // state through this object.
        return StickerContentProvider.getPackData(this.provider, null, this);
    }
}
