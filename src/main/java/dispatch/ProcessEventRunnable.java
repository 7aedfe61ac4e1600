/*
 * A Runnable with three branches chosen by variant. Variant 0 reports that DRM keys were loaded to
 * the outer event listener of a MediaSourceList forwarder. Variant 1 reacts to a change in network
 * reachability by restarting the remote store's network when needed. Any other variant reads a
 * metric for a task input and stores the result in the profile's readings.
 */
package dispatch;

import android.util.Pair;

import source.RemoveStickerUseCase;

public final class ProcessEventRunnable implements Runnable {
    public final int variant;
    public final Object target;
    public final Object argument;

    public ProcessEventRunnable(int variant, Object target, Object argument) {
        this.variant = variant;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                MediaSourceList.ForwardingEventListener forwarder = (MediaSourceList.ForwardingEventListener) this.target;
                Pair pair = (Pair) this.argument;
                // The pair must hold an Integer first and a MediaPeriodId second.
                forwarder.outer.eventListener.onDrmKeysLoaded(((Integer) pair.first).intValue(), (RemoveStickerUseCase.MediaPeriodId) pair.second);
                return;
            case 1:
                remote.RemoteStore remoteStore = (remote.RemoteStore) this.target;
                remote.ConnectivityMonitor.NetworkStatus status = (remote.ConnectivityMonitor.NetworkStatus) this.argument;
                remoteStore.getClass();
                boolean equals = status.equals(remote.ConnectivityMonitor.NetworkStatus.REACHABLE);
                remote.OnlineStateTracker tracker = remoteStore.onlineStateTracker;
                // A restart is skipped when the new status already matches the tracker: REACHABLE
                // while ONLINE, or UNREACHABLE while OFFLINE. For example, REACHABLE while the
                // tracker is OFFLINE restarts the network, but only if the store has the network
                // enabled.
                if (((!equals || !tracker.state.equals(core.SyncTimestamp.ONLINE)) && (!status.equals(remote.ConnectivityMonitor.NetworkStatus.UNREACHABLE) || !tracker.state.equals(core.SyncTimestamp.OFFLINE))) && remoteStore.networkEnabled) {
                    diagnostics.IconResolver.log(1, "RemoteStore", "Restarting streams for network reachability change.");
                    remoteStore.restartNetwork();
                    return;
                }
                return;
            default:
                perf.UserProfile userProfile = (perf.UserProfile) this.target;
                perfutil.TaskInput taskInput = (perfutil.TaskInput) this.argument;
                perflog.EventType eventType = perf.UserProfile.eventType;
                perfmetrics.MetricReading reading = userProfile.readMetric(taskInput);
                // A null reading is dropped, so readings holds only the metrics that were read
                // successfully.
                if (reading != null) {
                    userProfile.readings.add(reading);
                    return;
                }
                return;
        }
    }
}
