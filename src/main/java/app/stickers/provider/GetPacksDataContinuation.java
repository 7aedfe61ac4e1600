/*
 * Keeps the state of a suspended StickerContentProvider.getPacksData call. The provider, Uri, pack
 * cursor and resumed result are held in fields across the suspension point. When resumed, it calls
 * getPacksData again with this object as the continuation.
 */
package app.stickers.provider;

import android.net.Uri;

import app.dorrotia.stickers.sticker_persistence.data.provider.StickerContentProvider;

import app.provider.StickerPackCursor;

import iv.d_2;

import kv.e_2;

@e_2(c = "app.dorrotia.stickers.sticker_persistence.data.provider.StickerContentProvider", f = "StickerContentProvider.kt", l = {130}, m = "getPacksData")
public final class GetPacksDataContinuation extends kv.c_2 {
    public StickerContentProvider savedProvider;
    public Uri uri;
    public StickerPackCursor packCursor;
    public Object data;
    public int state;
    public final StickerContentProvider provider;

    public GetPacksDataContinuation(StickerContentProvider stickerContentProvider, d_2<? super GetPacksDataContinuation> continuation) {
        super((d_2) continuation);
        this.provider = stickerContentProvider;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.data = result;
        // Flag the call as a resumption.
        this.state |= 0x80000000;
        // The Uri argument is null on re-entry, so getPacksData can only reach the call's earlier
        // state, including the cursor, through this object.
        return StickerContentProvider.getPacksData(this.provider, null, this);
    }
}
