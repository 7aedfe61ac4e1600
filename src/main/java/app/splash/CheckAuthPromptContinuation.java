/*
 * Keeps what SplashViewModel.checkAuthPrompt needs to resume: the view model it was made for, a
 * result and a label. invokeSuspend records the value it gets and calls that method again with
 * itself.
 */
package app.splash;

@kv.e_2(c = "app.dorrotia.stickers.app.ui.screen.splash.SplashViewModel", f = "SplashViewModel.kt", l = {56}, m = "checkAuthPrompt")
public final class CheckAuthPromptContinuation extends kv.c_2 {

    public final SplashViewModel viewModel;

    public Object result;

    public int label;

    public SplashViewModel L$0;

    public CheckAuthPromptContinuation(SplashViewModel splashViewModel, iv.d_2<? super CheckAuthPromptContinuation> continuation) {
        super((iv.d_2) continuation);
        this.viewModel = splashViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in bit 31 keeps label's low bits, so 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return SplashViewModel.checkAuthPrompt(this.viewModel, this);
    }
}
