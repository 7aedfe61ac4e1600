package app.quaranix;

import android.view.View;

import ev.a0_2;

import rv.p;

/**
 * Runs the stored action once per invocation, ignoring the View that triggered it.
 */
@kv.e_2(c = "app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.CreatePackViewHolder$1", f = "CreatePackViewHolder.kt", l = {}, m = "invokeSuspend")
public final class CreatePackClickHandler extends kv.i_2 implements p {

    public final rv.a_2<a0_2> action;

    public CreatePackClickHandler(rv.a_2<a0_2> provider, iv.d_2<? super CreatePackClickHandler> continuation) {
        super(2, (iv.d_2) continuation);
        this.action = provider;
    }

    @Override
    public final iv.d_2<a0_2> create(Object obj, iv.d_2<?> continuation) {
        // The argument is dropped; each call builds a fresh handler around the same action.
        return (iv.d_2<a0_2>) (iv.d_2) new CreatePackClickHandler(this.action, (iv.d_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // A non-View argument throws ClassCastException before the action runs.
        return ((CreatePackClickHandler) (Object) create((View) obj, (iv.d_2) continuation)).invokeSuspend(a0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        jv.a_2 coroutineSingletons = jv.a_2.COROUTINE_SUSPENDED;
        com.google.gson.internal.c_2.m(result);
        this.action.invoke();
        return a0_2.a;
    }
}
