package engine;

/**
 * Runs the wrapped task at background thread priority.
 */
public final class PriorityRunnable implements Runnable {
  public final Runnable runnable;

  public PriorityRunnable(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public final void run() {
    // Set on the running thread before the task starts, so the whole task runs at background
    // priority.
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
    runnable.run();
  }
}
