// Stand-in for the ObjectBox runtime (io.objectbox 4.0.3): its native library loads only on x86-64 Linux, and the
// tests run on Arm and x86 too. Entities are kept in memory for the life of the store; only the members the app and
// its generated entity classes call are here.
package io.objectbox.reactive;

public interface DataSubscription {
    void cancel();
}
