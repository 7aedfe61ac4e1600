/*
 * Holds two lists of pending continuations and a ready flag, with one lock object guarding reads
 * of the flag; it starts ready, with both lists empty.
 */
package app.compose;

import java.util.ArrayList;
import java.util.List;

import core.Unit;
import coroutines.Continuation;

public final class LockedFlag {
    public List<Continuation<Unit>> pendingA;
    public List<Continuation<Unit>> pendingB;
    public boolean ready;
    public final Object lock = new Object();

    public LockedFlag() {
        this.pendingA = new ArrayList<>();
        this.pendingB = new ArrayList<>();
        this.ready = true;
    }

    public final boolean isReady() {
        boolean z;
        // The flag is read under the lock because ready is not volatile, so a write made under the
        // same lock by another thread is visible here.
        synchronized (this.lock) {
            z = this.ready;
        }
        return z;
    }
}
