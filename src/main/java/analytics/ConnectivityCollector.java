package analytics;

import ev.a0_2;

import iv.d_2;

import kv.e_2;

import kv.i_2;

import com.google.gson.internal.c_2;

/**
 * Logs each connectivity value as one analytics event. invoke builds a fresh instance per value,
 * so hasConnection only ever holds the value for that call.
 */
@e_2(c = "app.dorrotia.stickers.analytics.service.FirebaseAnalyticsService$listenInternetConnectivityChanges$1", f = "FirebaseAnalyticsService.kt", l = {}, m = "invokeSuspend")
public final class ConnectivityCollector extends i_2 implements rv.p {
    public boolean hasConnection;
    public final FirebaseAnalyticsService service;

    public ConnectivityCollector(FirebaseAnalyticsService tracker, d_2<? super ConnectivityCollector> continuation) {
        super(2, (d_2) continuation);
        this.service = tracker;
    }

    @Override
    public final d_2<a0_2> create(Object p, d_2<?> continuation) {
        final ConnectivityCollector collector = new ConnectivityCollector(service, (d_2) continuation);
        // The argument must be a Boolean; other types fail the cast, and null fails on unboxing.
        collector.hasConnection = ((Boolean) p).booleanValue();
        return (d_2<a0_2>) (d_2) collector;
    }

    @Override
    public final Object invoke(Object bool, Object continuation) {
        return ((ConnectivityCollector) create((Boolean) bool, (d_2) continuation)).invokeSuspend(a0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        c_2.m(obj);
        final boolean hasInternetConnection = this.hasConnection;
        // The value is sent as the text "true" or "false".
        service.firebaseAnalytics.logEvent("hasInternetConnection",
                String.valueOf(hasInternetConnection));
        return a0_2.a;
    }
}
