package engine;

/** Cleans up references as the queue hands them back. Runs until interrupted. */
public final class ReferenceCleaner implements Runnable {
  public final ActiveResources engine;

  public ReferenceCleaner(final ActiveResources engine) {
    this.engine = engine;
  }

  @Override
  public final void run() {

    ActiveResources local = engine;
    // This loop exits only when interrupted, so until then it holds the executor's only thread.
    while (true) {
      try {
        // remove() blocks until the garbage collector enqueues a cleared reference.
        ActiveResources.ResourceWeakReference ref =
            (ActiveResources.ResourceWeakReference) local.queue.remove();
        local.cleanupReference(ref);
      } catch (InterruptedException e) {
        // Preserve the interrupt status and stop.
        Thread.currentThread().interrupt();
        return;
      }
    }
  }
}
