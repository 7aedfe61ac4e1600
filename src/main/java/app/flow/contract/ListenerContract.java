/*
 * Declares a component that takes an ActivityPresenter and reports whether it is enabled.
 */
package app.flow.contract;

import app.common.utils.ActivityPresenter;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public interface ListenerContract {
    void attachListener(ActivityPresenter activityPresenter);

    boolean isEnabled();

    /**
     * Holds two no-argument callbacks; both fields are mutable and stay null until assigned.
     */
    public abstract class FlowPair {
        public Function0<Unit> onSubscribe;
        public Function0<Unit> onUnsubscribe;
    }
}
