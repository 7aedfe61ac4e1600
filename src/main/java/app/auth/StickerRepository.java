package app.auth;

import app.result2.Result2;

import app.search.model.GifPage;
import app.search.model.GifSuggestionsResponse;
import app.search.model.StickerUpdate;

import kotlin.coroutines.Continuation;

public interface StickerRepository {
    /**
     * The int comes first here but second in updateSticker, so each call must follow its own
     * signature.
     */
    Object createSticker(int i, String str, String str2, String str3, String str4, Continuation<? super Result2<GifPage>> continuation);

    Object deleteSticker(String str, String str2, Continuation<? super Result2<GifSuggestionsResponse>> continuation);

    Object updateSticker(String str, int i, String str2, String str3, String str4, String str5, Continuation<? super Result2<StickerUpdate>> continuation);
}
