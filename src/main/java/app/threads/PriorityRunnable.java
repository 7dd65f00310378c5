package app.threads;

/**
 * Sets the given thread priority before running the provided Runnable
 */
final class PriorityRunnable implements Runnable {

  private final int priority;
  private final Runnable delegate;

  /**
   * The priority must be a value accepted by android.os.Process.setThreadPriority.
   */
  public PriorityRunnable(Runnable delegate, int priority) {
    this.delegate = delegate;
    this.priority = priority;
  }

  @Override
  public final void run() {
    // The priority is set on the thread that runs this, so it applies to the new thread and not
    // the creator. It stays in effect after the delegate returns.
    android.os.Process.setThreadPriority(priority);
    delegate.run();
  }
}
