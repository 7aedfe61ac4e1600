package analytics;

import app.user.User;

import ev.a0_2;

import iv.d_2;

import kv.e_2;

import kv.i_2;

import com.google.gson.internal.c_2;

/**
 * Passes each user it receives to identifyUser. Each value gets a new instance, so currentUser
 * always belongs to the current call.
 */
@e_2(c = "app.dorrotia.stickers.analytics.service.FirebaseAnalyticsService$setDefaultProperties$2", f = "FirebaseAnalyticsService.kt", l = {}, m = "invokeSuspend")
public final class PropertiesCollector extends i_2 implements rv.p {
    public Object currentUser;
    public final FirebaseAnalyticsService service;

    public PropertiesCollector(FirebaseAnalyticsService tracker, d_2<? super PropertiesCollector> continuation) {
        super(2, (d_2) continuation);
        this.service = tracker;
    }

    @Override
    public final d_2<a0_2> create(Object p, d_2<?> continuation) {
        final PropertiesCollector collector = new PropertiesCollector(service, (d_2) continuation);
        collector.currentUser = p;
        return (d_2<a0_2>) (d_2) collector;
    }

    @Override
    public final Object invoke(Object user, Object continuation) {
        return ((PropertiesCollector) create((User) user, (d_2) continuation)).invokeSuspend(a0_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        c_2.m(obj);
        // There is no null check; whatever the flow emits, null included, goes to identifyUser.
        final User user = (User) this.currentUser;
        service.identifyUser(user);
        return a0_2.a;
    }
}
