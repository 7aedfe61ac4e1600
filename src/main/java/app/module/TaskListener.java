/*
 * Listens for install status updates and turns the first terminal state into a Boolean result on a
 * TaskCompletionSource. It then unregisters itself from the InstallClient that it was created
 * with.
 */
package app.module;

import com.google.android.gms.tasks.TaskCompletionSource;

import installclient.InstallClient;
import installstatus.StatusListener;
import installstatus.StatusSource;
import installstatus.StatusUpdate;

public final class TaskListener implements StatusListener {
    public final StatusSource registry;
    public final TaskCompletionSource taskSource;

    public TaskListener(TaskCompletionSource taskCompletionSource, InstallClient client) {
        this.taskSource = taskCompletionSource;
        // The client is kept as a StatusSource and cast back to InstallClient to unregister.
        this.registry = client;
    }

    @Override
    public final void onStatusUpdate(StatusUpdate update) {
        int i = update.state;
        StatusSource source = this.registry;
        TaskCompletionSource taskCompletionSource = this.taskSource;
        // State 4 resolves true, and states 3 and 5 resolve false. Any other state returns early
        // and keeps the listener registered. trySetResult ignores calls after the first result.
        if (i != 3) {
            if (i == 4) {
                taskCompletionSource.trySetResult(Boolean.TRUE);
            } else if (i != 5) {
                return;
            } else {
                taskCompletionSource.trySetResult(Boolean.FALSE);
            }
        } else {
            taskCompletionSource.trySetResult(Boolean.FALSE);
        }
        ((InstallClient) source).unregisterListener(this);
    }
}
