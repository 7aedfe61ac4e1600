/*
 * Adapts one target object to listener callbacks. raise treats the target as a StorageTask and
 * reports its failure to an OnFailureListener. invoke treats the target as a CueGroup and delivers
 * it to a player listener.
 */
package dispatch;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;
import java.util.HashSet;

import storage.StorageTask;

public final class ListenerAdapter implements app.dispatch2.ListenerSet.Event, BottomNavigationView.b_2, storage.TaskListeners.RaiseHandler {
    public final Object target;

    public ListenerAdapter(Object target) {
        this.target = target;
    }

    @Override
    public final void raise(Object obj, StorageTask.ErrorProvider errorProvider) {
        StorageTask task = (StorageTask) this.target;
        OnFailureListener listener = (OnFailureListener) obj;
        HashMap<Integer, HashSet<Integer>> stateTransitions = StorageTask.stateTransitions;
        task.getClass();
        // The task leaves the registry before the failure listener runs, so the listener no longer
        // finds the task registered.
        storage.TaskRegistry.INSTANCE.unregister(task);
        listener.onFailure(errorProvider.getError());
    }

    @Override
    public final void invoke(Object obj) {
        // Passes the same cue group object to every listener it is invoked with.
        cue.CueGroup cueGroup = (cue.CueGroup) this.target;
        ((media.Player.Listener) obj).onCues(cueGroup);
    }
}
