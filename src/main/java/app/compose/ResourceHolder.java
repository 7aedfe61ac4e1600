/*
 * Reuses two untyped fields for three unrelated roles chosen by the constructor: per-thread values
 * in an atomically replaced ThreadStates snapshot guarded by a lock object, Android Resources
 * paired with a package name for string lookups, or a value source paired with a string. Each
 * method only works with its matching constructor, because get2 and set2 cast value to
 * AtomicReference and getStringResource casts it to Resources, so a call on the wrong kind throws
 * ClassCastException.
 */
package app.compose;

import android.content.Context;
import android.content.res.Resources;

import com.applovin.sdk.R;

import java.util.concurrent.atomic.AtomicReference;

import app.compose.state.EmptyThreadStates;
import app.compose.state.ThreadStates;
import checks.Preconditions;
import core.Unit;
import sources.ValueSource;

// Depending on the constructor, value/lock hold per-thread states and their guard,
// resources and their package name, or a source and a string.
public final class ResourceHolder {
    public final Object lock;
    public final Object value;

    public ResourceHolder() {
        this.value = new AtomicReference<>(EmptyThreadStates.EMPTY);
        this.lock = new Object();
    }

    public final Object get2() {
        ThreadStates threadStates = (ThreadStates) ((AtomicReference) this.value).get();
        // Reads the current snapshot without locking and returns null when the calling thread has
        // no entry yet.
        int indexOf = threadStates.indexOf(Thread.currentThread().getId());
        if (indexOf >= 0) {
            return threadStates.values[indexOf];
        }
        return null;
    }

    public final void set2(Object obj) {
        long id = Thread.currentThread().getId();
        // Writers serialize on the lock so that two threads adding entries cannot both build new
        // snapshots from the same old one and lose an entry.
        synchronized (this.lock) {
            ThreadStates threadStates = (ThreadStates) ((AtomicReference) this.value).get();
            int indexOf = threadStates.indexOf(id);
            boolean z = true;
            if (indexOf < 0) {
                z = false;
            } else {
                // An existing entry for this thread is overwritten in place inside the current
                // snapshot.
                threadStates.values[indexOf] = obj;
            }
            if (!z) {
                ((AtomicReference) this.value).set(threadStates.withValue(id, obj));
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    public ResourceHolder(Context context) {
        Preconditions.checkNotNull(context);
        Resources safeResources = context.getResources();
        this.value = safeResources;
        // The package name is taken from a known string resource's id, so later lookups search the
        // package that owns that resource.
        this.lock = safeResources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    public final String getStringResource(String str) {
        int identifier = ((Resources) this.value).getIdentifier(str, "string", (String) this.lock);
        // getIdentifier returns 0 when no string resource with that name exists, and that case
        // maps to null.
        return identifier == 0 ? null : ((Resources) this.value).getString(identifier);
    }

    public ResourceHolder(ValueSource valueSource, String str) {
        this.value = valueSource;
        this.lock = str;
    }
}
