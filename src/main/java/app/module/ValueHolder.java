/*
 * Holds either a Context or a TaskImpl in one untyped field, depending on which constructor was
 * used. fail and setResult complete the task at most once and then flush its waiting listeners.
 */
package app.module;

import android.content.Context;

import taskimpl.TaskImpl;

public final class ValueHolder implements ValueSupplier {
    public Object value;

    /**
     * With i equal to 2, value stays null. fail and setResult expect the TaskImpl form.
     */
    public ValueHolder(int i) {
        if (i != 2) {
            this.value = new TaskImpl<>();
            return;
        }
    }

    public final void fail(Exception exc) {
        TaskImpl task = (TaskImpl) this.value;
        // The check and the set happen under task.lock, so only the first fail or setResult wins.
        // Later calls return without flushing.
        synchronized (task.lock) {
            if (!task.complete) {
                task.complete = true;
                task.exception = exc;
            } else {
                return;
            }
        }
        // Listeners are flushed after the lock is released, once the completed state has been
        // written.
        task.listenerQueue.flush(task);
    }

    public final void setResult(Object obj) {
        TaskImpl task = (TaskImpl) this.value;
        synchronized (task.lock) {
            if (!task.complete) {
                task.complete = true;
                task.result = obj;
            } else {
                return;
            }
        }
        task.listenerQueue.flush(task);
    }

    public ValueHolder(Context context) {
        this.value = context;
    }
}
