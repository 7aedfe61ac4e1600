/*
 * Combines seven constraint controllers for battery, storage and network state to decide which
 * work spec ids are free to run. replace installs a new set of work in every controller and makes
 * this tracker their callback. onConstraintMet then filters the given ids through
 * isWorkSpecConstrained and passes the free ones to the WorkConstraintsCallback. reset clears each
 * controller's matched ids and removes it as a listener. Every method after construction runs
 * under the one lock object.
 */
package work.constraints;

import android.content.Context;

import app.futures.ContextHolder;

import controllers.BatteryChargingController;
import controllers.BatteryNotLowController;
import controllers.ConstraintController;
import controllers.NetworkConnectedController;
import controllers.NetworkMeteredController;
import controllers.NetworkNotRoamingController;
import controllers.NetworkUnmeteredController;
import controllers.StorageNotLowController;

import taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.Collection;

public final class WorkConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {
    public static final String TAG = ContextHolder.tagWithPrefix("WorkConstraintsTracker");

    public final WorkConstraintsCallback callback;
    public final ConstraintController<?>[] constraintControllers;
    // Synchronization lock
    public final Object lock;

    public WorkConstraintsTracker(Context context,
                                  TaskExecutor taskExecutor,
                                  WorkConstraintsCallback callback) {
        Context appContext = context.getApplicationContext();
        this.callback = callback;
        // The array order sets the order in which the controllers are visited, and
        // isWorkSpecConstrained logs only the first controller that constrains a given id.
        constraintControllers = new ConstraintController[]{
                new BatteryChargingController(appContext, taskExecutor),
                new BatteryNotLowController(appContext, taskExecutor),
                new StorageNotLowController(appContext, taskExecutor),
                new NetworkConnectedController(appContext, taskExecutor),
                new NetworkUnmeteredController(appContext, taskExecutor),
                new NetworkNotRoamingController(appContext, taskExecutor),
                new NetworkMeteredController(appContext, taskExecutor)
        };
        lock = new Object();
    }

    /**
     * Resets the tracker to ignore all current work, and then starts tracking the new work.
     **/
    public final void replace(Collection work) {
        synchronized (lock) {
            // Detaching first means no controller has this tracker as its callback while its work
            // is replaced. updateCallback is told of each change with the controller's current
            // value.
            for (ConstraintController controller : constraintControllers) {
                if (controller.callback != null) {
                    controller.callback = null;
                    controller.updateCallback(null, controller.currentValue);
                }
            }
            for (ConstraintController<?> controller : constraintControllers) {
                // Every controller is given the same collection.
                controller.replace((Collection) work);
            }
            for (ConstraintController controller : constraintControllers) {
                // After the first loop any callback left null is pointed back at this tracker, and
                // updateCallback then runs with this tracker and the current value.
                if (controller.callback != this) {
                    controller.callback = this;
                    controller.updateCallback(this, controller.currentValue);
                }
            }
        }
    }

    public final void reset() {
        synchronized (lock) {
            for (ConstraintController controller : constraintControllers) {
                ArrayList matchingIds = controller.matchingWorkSpecIds;
                // Controllers with no matched ids are skipped, so removeListener is called only
                // for those that had work.
                if (!matchingIds.isEmpty()) {
                    matchingIds.clear();
                    controller.tracker.removeListener(controller);
                }
            }
        }
    }

    @Override
    public final void onConstraintMet(ArrayList workSpecIds) {
        synchronized (lock) {
            ArrayList<String> unconstrainedWorkSpecIds = new ArrayList<>();
            // The cast assumes the list holds only strings. Any other element throws
            // ClassCastException.
            for (String workSpecId : (ArrayList<String>) workSpecIds) {
                // A true result means no controller constrains the id. Example: for ids a and b,
                // where only b is matched by a controller whose current value constrains it, the
                // collected list is [a].
                if (isWorkSpecConstrained(workSpecId)) {
                    ContextHolder.get().debug(TAG,
                            String.format("Constraints met for %s", workSpecId));
                    unconstrainedWorkSpecIds.add(workSpecId);
                }
            }

            // callback is final, so this copy only guards the null case: a tracker built with a
            // null callback computes the list and then drops it.
            WorkConstraintsCallback currentCallback = callback;
            if (currentCallback != null) {
                // The list is empty when every id is constrained, and it is still delivered.
                currentCallback.onAllConstraintsMet(unconstrainedWorkSpecIds);
            }
        }
    }

    // Returns true when no controller currently constrains the given work.
    public final boolean isWorkSpecConstrained(String workSpecId) {
        synchronized (lock) {
            for (ConstraintController controller : constraintControllers) {
                Object currentValue = controller.currentValue;
                // A controller with a null current value never blocks work. Blocking needs both a
                // constraining value and the id among that controller's matched ids.
                if (currentValue != null && controller.isConstrained(currentValue)
                        && controller.matchingWorkSpecIds.contains(workSpecId)) {
                    ContextHolder.get().debug(TAG,
                            String.format("Work %s constrained by %s",
                                    workSpecId, controller.getClass().getSimpleName()));
                    // The first controller that constrains the id ends the loop, so later
                    // controllers are neither checked nor logged for it.
                    return false;
                }
            }
            return true;
        }
    }
}
