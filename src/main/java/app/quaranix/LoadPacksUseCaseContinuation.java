package app.quaranix;

/**
 * Holds the saved state for one suspended loadPacks call.
 */
@kv.e_2(c = "app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.LoadPacksUseCase", f = "LoadPacksUseCase.kt", l = {10}, m = "invoke")
public final class LoadPacksUseCaseContinuation extends kv.c_2 {
    public int savedIntArg;
    public PackLoader cachedUseCase;
    public boolean savedBooleanArg;

    public final PackLoader useCase;
    public int stateBits;
    public Object result;

    public LoadPacksUseCaseContinuation(PackLoader packLoader, iv.d_2<? super LoadPacksUseCaseContinuation> continuation) {
        super((iv.d_2) continuation);
        this.useCase = packLoader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit before re-entering loadPacks with this same object as its
        // continuation.
        this.stateBits |= Integer.MIN_VALUE;
        return this.useCase.loadPacks(0, false, this);
    }
}
