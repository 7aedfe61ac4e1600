/*
 * Declares storage operations on LocalStickerPack records. Operations that suspend take a
 * continuation and return Object, which is either the result or the coroutine suspension marker.
 * observeById and pagingSource instead return flow objects directly, without suspending.
 */
package app.auth;

import app.stickers.provider.GetPacksDataContinuation;
import app.stickers.provider.GetStickersDataContinuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import tallelio.LocalStickerPack;

import java.util.ArrayList;
import java.util.List;

import zalrinix.RemoveStickerUseCaseContinuation;

import packflow.LocalPackFlow;
import wd.LocalPacksFlow;

public interface PackDao {
    Object deleteByName(String str, ContinuationImpl continuation);

    /**
     * Some methods accept a concrete continuation class rather than a generic Continuation, so
     * only callers holding that exact type can invoke them.
     */
    Object deleteById(long j, RemoveStickerUseCaseContinuation continuation);

    Object getAllFiltered(Boolean bl, Continuation<? super List<LocalStickerPack>> continuation);

    Object getById(long j, Continuation<? super LocalStickerPack> continuation);

    Object insert(LocalStickerPack localStickerPack, Continuation<? super Long> continuation);

    Object insertAll(ArrayList arrayList, ContinuationImpl continuation);

    Object insertByName(String str, GetPacksDataContinuation continuation);

    LocalPackFlow observeById(long j);

    LocalPacksFlow pagingSource();

    Object update(CreateDefaultStickerPack createDefaultStickerPack);

    Object updateById(long j, ContinuationImpl continuation);

    Object upsert(GetStickersDataContinuation continuation);
}
