/*
 * Continuation object for PackLoader.loadPacks that holds the resume result and state for its
 * suspension.
 */
package app.quaranix;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.LoadPacksUseCase", f = "LoadPacksUseCase.kt", l = {10}, m = "invoke")
public final class LoadPacksUseCaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int savedIntArg;
    public PackLoader cachedUseCase;
    public boolean savedBooleanArg;

    public final PackLoader useCase;
    public int stateBits;
    public Object result;

    public LoadPacksUseCaseContinuation(PackLoader packLoader, kotlin.coroutines.Continuation<? super LoadPacksUseCaseContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.useCase = packLoader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // After storing the result and setting the sign bit of stateBits, it re-enters loadPacks
        // with 0, false and this continuation.
        this.stateBits |= Integer.MIN_VALUE;
        return this.useCase.loadPacks(0, false, this);
    }
}
