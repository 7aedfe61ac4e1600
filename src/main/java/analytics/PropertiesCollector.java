/*
 * Passes each User it is invoked with to the tracker's identifyUser. invoke builds a new instance
 * through create, which stores the user in currentUser, and then runs invokeSuspend on that
 * instance at once, so the instance that received the call is never changed. invokeSuspend first
 * rethrows any failure carried by its argument, then casts currentUser back to User.
 */
package analytics;

import app.user.User;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

@DebugMetadata(c = "app.dorrotia.stickers.analytics.service.FirebaseAnalyticsService$setDefaultProperties$2", f = "FirebaseAnalyticsService.kt", l = {}, m = "invokeSuspend")
public final class PropertiesCollector extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object currentUser;
    public final AnalyticsTracker service;

    public PropertiesCollector(AnalyticsTracker tracker, Continuation<? super PropertiesCollector> continuation) {
        super(2, (Continuation) continuation);
        this.service = tracker;
    }

    @Override
    public final Continuation<Unit> create(Object p, Continuation<?> continuation) {
        final PropertiesCollector collector = new PropertiesCollector(service, (Continuation) continuation);
        collector.currentUser = p;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(Object user, Object continuation) {
        // The cast rejects a non-User argument with a ClassCastException but lets null through, so
        // identifyUser can receive null.
        return ((PropertiesCollector) (Object) create((User) user, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        ResultKt.throwOnFailure(obj);
        final User user = (User) this.currentUser;
        service.identifyUser(user);
        return Unit.INSTANCE;
    }
}
