package app.flow.contract;

import app.common.utils.ActivityPresenter;

import ev.a0_2;

import rv.a_2;

public interface ListenerContract {
    void attachListener(ActivityPresenter activityPresenter);

    boolean isEnabled();

    /**
     * Both flow fields start null until something assigns them.
     */
    public abstract class FlowPair {
        public a_2<a0_2> primaryFlow;
        public a_2<a0_2> secondaryFlow;
    }
}
