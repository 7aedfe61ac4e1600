/*
 * Coroutine body for the decor content fragment's hide-loading action. It queries the parent
 * fragment manager with the "loading" key. Only when that returns a fragment does it pass the
 * fragment to a new transaction on the same manager. create makes a fresh instance for each
 * launch, and invoke runs that instance's body at once.
 */
package app.loading;

import androidx.fragment.app.Fragment;

import ev.a0_2;

import iv.d_2;

import kv.e_2;
import kv.i_2;

import rv.p;

@e_2(c = "app.dorrotia.stickers.create_sticker.ui.screen.decore_select.content.DecorContentFragment$hideLoading$1", f = "DecorContentFragment.kt", l = {}, m = "invokeSuspend")
public final class HideLoadingCoroutine extends i_2 implements p {
    public final DecorContentFragment fragment;

    public HideLoadingCoroutine(DecorContentFragment decorContentFragment, d_2<? super HideLoadingCoroutine> continuation) {
        // Arity 2 matches invoke's two parameters: the receiver object and the continuation.
        super(2, (d_2) continuation);
        this.fragment = decorContentFragment;
    }

    @Override
    public final d_2<a0_2> create(Object obj, d_2<?> continuation) {
        // Each launch gets its own instance holding the same fragment, so runs share no state.
        return (d_2<a0_2>) (d_2) new HideLoadingCoroutine(this.fragment, (d_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((HideLoadingCoroutine) (Object) create(obj, (d_2) continuation)).invokeSuspend(a0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.google.gson.internal.c_2.m(obj);
        DecorContentFragment decorContentFragment = this.fragment;
        Fragment loadingFragment = decorContentFragment.getParentFragmentManager().E("loading");
        // When nothing is registered under "loading", the step ends without building a
        // transaction.
        if (loadingFragment != null) {
            androidx.fragment.app.c_2 transaction = new androidx.fragment.app.c_2(decorContentFragment.getParentFragmentManager());
            transaction.l(loadingFragment);
            transaction.g();
        }
        // The body never suspends, so it always returns the unit value directly.
        return a0_2.a;
    }
}
