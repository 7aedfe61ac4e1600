/*
 * Suspend lambda that detaches a ViewTargetRequestManager from its current delegate. invoke builds
 * a fresh copy through create and runs invokeSuspend with Unit. If a delegate is set,
 * invokeSuspend calls c(null) on its g, passes its target to f.c when that target is a
 * LifecycleObserver, and then passes the delegate itself to f.c. Finally it clears the manager's
 * delegate field.
 */
package request;

import androidx.lifecycle.LifecycleObserver;

import com.google.gson.internal.c_2;

import coil.request.ViewTargetRequestDelegate;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import target.RequestTarget;

@DebugMetadata(c = "coil.request.ViewTargetRequestManager$dispose$1", f = "ViewTargetRequestManager.kt", l = {}, m = "invokeSuspend")
public final class DisposeLambda extends SuspendLambda implements Function2 {
    public final ViewTargetRequestManager this$0;

    public DisposeLambda(ViewTargetRequestManager viewTargetRequestManager, Continuation<? super DisposeLambda> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = viewTargetRequestManager;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A new instance per call keeps each run separate from other runs sharing the same
        // manager.
        return (Continuation<Unit>) (Continuation) new DisposeLambda(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((DisposeLambda) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        c_2.m(obj);
        ViewTargetRequestDelegate viewTargetRequestDelegate = this.this$0.delegate;
        if (viewTargetRequestDelegate != null) {
            viewTargetRequestDelegate.g.c(null);
            RequestTarget target = viewTargetRequestDelegate.e;
            if (target instanceof LifecycleObserver) {
                viewTargetRequestDelegate.f.c((LifecycleObserver) target);
            }
            viewTargetRequestDelegate.f.c(viewTargetRequestDelegate);
        }
        // Clearing the field after the null check means a later run skips all the detaching steps.
        this.this$0.delegate = null;
        return Unit.INSTANCE;
    }
}
