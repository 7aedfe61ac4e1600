/*
 * Tracks resources in use by key through weak references and reacts when the garbage collector
 * reclaims one. activate records a ResourceWeakReference registered with queue. The constructor
 * starts a ReferenceCleaner on a single-thread executor; that loop takes each enqueued reference
 * off queue and passes it to cleanupReference, which drops the map entry. Map changes happen under
 * this object's lock.
 */
package engine;

import engine.t_2;
import engine.z_2;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Holds weak references to resources that are in use.
 */
public final class ActiveResources {
  public final Executor executor;

  public final HashMap activeResources;

  public final ReferenceQueue<t_2<?>> queue;

  public final boolean isCacheEnabled = false;

  public t_2.a_2 listener;

  public ActiveResources() {
    this.executor = Executors.newSingleThreadExecutor(
      new cg.a_2());
    this.activeResources = new HashMap();
    this.queue = new ReferenceQueue<>();
    executor.execute(new ReferenceCleaner(this));
  }

  /**
   * Tracks the resource under the key, releasing any reference it replaces.
   *
   * @param key The key associated with the resource.
   * @param resource The resource
   */
  public final synchronized void activate(ag.f_2 key, t_2<?> resource) {
    ResourceWeakReference toPut = new ResourceWeakReference(key, resource, queue, isCacheEnabled);

    ResourceWeakReference removed = (ResourceWeakReference) activeResources.put(key, toPut);

    // The replaced reference is detached and cleared so it cannot be enqueued later; otherwise its
    // cleanup would remove the newer entry stored under the same key.
    if (removed != null) {
      removed.resource = null;
      removed.clear();
    }
  }

  public final void cleanupReference(ResourceWeakReference ref) {
    z_2<?> resource;
    synchronized (this) {
      activeResources.remove(ref.key);

      // Only a cacheable reference that still holds its resource goes further. The new t_2 is
      // built and handed to listener outside the lock, so the listener never runs while this
      // monitor is held, and listener must be set before this point.
      if (!ref.isCacheable || ref.resource == null) {
        return;
      }
      resource = ref.resource;
    }
    t_2<?> newResource = new t_2<>(resource, true, false, ref.key, listener);
    listener.a(ref.key, newResource);
  }

  public static final class ResourceWeakReference extends WeakReference<t_2<?>> {
    public final ag.f_2 key;
    public final boolean isCacheable;

    public z_2<?> resource;

    public ResourceWeakReference(
        ag.f_2 key,
        t_2<?> referent,
        ReferenceQueue<? super t_2<?>> queue,
        boolean isActiveResourceRetentionAllowed) {
      super(referent, queue);
      dm.z_2.d(key);
      this.key = key;
      z_2<?> value;
      if (referent.c && isActiveResourceRetentionAllowed) {
        value = referent.e;
        dm.z_2.d(value);
      } else {
        value = null;
      }
      this.resource = value;
      isCacheable = referent.c;
    }
  }
}
