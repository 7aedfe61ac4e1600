/*
 * Writes a Boolean connectivity value to analytics as a user property each time it is invoked.
 * invoke builds a fresh instance through create, which unboxes the argument into hasConnection,
 * and then runs invokeSuspend on that copy at once. The value is stored as the text "true" or
 * "false" under "hasInternetConnection". Every copy shares the same tracker, while hasConnection
 * belongs to a single run.
 */
package analytics;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

@DebugMetadata(c = "app.dorrotia.stickers.analytics.service.FirebaseAnalyticsService$listenInternetConnectivityChanges$1", f = "FirebaseAnalyticsService.kt", l = {}, m = "invokeSuspend")
public final class ConnectivityCollector extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public boolean hasConnection;
    public final AnalyticsTracker service;

    public ConnectivityCollector(AnalyticsTracker tracker, Continuation<? super ConnectivityCollector> continuation) {
        super(2, (Continuation) continuation);
        this.service = tracker;
    }

    @Override
    public final Continuation<Unit> create(Object p, Continuation<?> continuation) {
        final ConnectivityCollector collector = new ConnectivityCollector(service, (Continuation) continuation);
        // A null argument passes the cast in invoke but fails here with a NullPointerException
        // while unboxing, before any property is written.
        collector.hasConnection = ((Boolean) p).booleanValue();
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(Object bool, Object continuation) {
        return ((ConnectivityCollector) (Object) create((Boolean) bool, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        final boolean hasInternetConnection = this.hasConnection;
        service.getFirebaseAnalytics().setUserProperty("hasInternetConnection",
                String.valueOf(hasInternetConnection));
        return Unit.INSTANCE;
    }
}
