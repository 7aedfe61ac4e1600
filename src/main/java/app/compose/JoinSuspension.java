/*
 * Suspend lambda that takes a Recomposer.State and reports whether it is ShutDown. invoke builds a
 * fresh instance through create, which stores the state argument in shutdownState, and then runs
 * invokeSuspend with Unit. invokeSuspend passes its argument to a helper, compares the stored
 * state, and returns Boolean.TRUE or Boolean.FALSE directly.
 */
package app.compose;

import com.google.gson.internal.c_2;

import continuations.DebugMetadata;
import continuations.SuspendLambda;
import core.Unit;
import coroutines.Continuation;
import functions.Function2;
import intrinsics.CoroutineSingletons;

@DebugMetadata(c = "androidx.compose.runtime.Recomposer$join$2", f = "Recomposer.kt", l = {}, m = "invokeSuspend")
public final class JoinSuspension extends SuspendLambda implements Function2 {
    public Object shutdownState;

    public JoinSuspension(Continuation<? super JoinSuspension> continuation) {
        // Arity 2 covers the state argument and the continuation.
        super(2, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new instance per call keeps each invocation's state separate from this one.
        return ((JoinSuspension) (Object) create((Recomposer.State) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Resolves to true once the received state is ShutDown.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.m(obj);
        return (Recomposer.State) this.shutdownState == Recomposer.State.ShutDown ? Boolean.TRUE : Boolean.FALSE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        JoinSuspension joinSuspension = new JoinSuspension((Continuation) continuation);
        // The state is stored untyped; it is cast back to Recomposer.State, so any other argument
        // type fails with ClassCastException.
        joinSuspension.shutdownState = obj;
        return (Continuation<Unit>) (Continuation) joinSuspension;
    }
}
