/*
 * Coroutine body that forwards a click on a pack row to a selection callback. create copies the
 * holder and the callback into a fresh instance. invoke casts its first argument to View, creates
 * the copy and runs invokeSuspend with Unit. The pack is read from the holder when the body runs,
 * not when the coroutine is built.
 */
package app.quaranix;

import android.view.View;

import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.ItemData;
import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.PackViewHolder;



@kotlin.coroutines.jvm.internal.DebugMetadata(c = "app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.PackViewHolder$1", f = "PackViewHolder.kt", l = {}, m = "invokeSuspend")
public final class PackViewHolderClickCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final PackViewHolder holder;
    public final kotlin.jvm.functions.Function1<ItemData, kotlin.Unit> onPackSelected;

    public PackViewHolderClickCoroutine(PackViewHolder packViewHolder, kotlin.jvm.functions.Function1<? super ItemData, kotlin.Unit> callback, kotlin.coroutines.Continuation<? super PackViewHolderClickCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.holder = packViewHolder;
        // Narrows the Function1<? super ItemData> to Function1<ItemData>; only ItemData.Pack
        // values are ever passed into it.
        this.onPackSelected = (kotlin.jvm.functions.Function1<ItemData, kotlin.Unit>) callback;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new PackViewHolderClickCoroutine(this.holder, this.onPackSelected, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PackViewHolderClickCoroutine) (Object) create((View) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // A holder with no pack bound returns null here, and the click is ignored without calling
        // onPackSelected.
        ItemData.Pack pack = this.holder.getPack();
        if (pack != null) {
            this.onPackSelected.invoke(pack);
        }
        return kotlin.Unit.INSTANCE;
    }
}
