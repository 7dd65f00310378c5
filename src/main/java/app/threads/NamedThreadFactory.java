package app.threads;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Factory which creates Threads with same name.
 */
public class NamedThreadFactory implements ThreadFactory {

  /**
   * The default factory is kept so its other thread settings still apply. Only the name and the
   * priority are changed here.
   */
  private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
  private final String name;

  /**
   * Creates a factory which gives
   * every thread the given name.
   *
   * @param name The name given to the threads.
   */
  public NamedThreadFactory(String name) {
    super();

    // A null name fails here, at construction, rather than later when the first thread is created.
    this.name = Preconditions.checkNotNull(name, "Name must not be null");
  }

  /**
   * Every thread from this factory gets exactly the same name, so names cannot tell threads apart.
   * Use CountingThreadFactory when they must differ.
   */
  @Override
  public Thread newThread(Runnable runnable) {
    // The wrapper sets the priority on the new thread itself when it starts, before the task runs.
    final Thread thread = defaultFactory.newThread(new PriorityRunnable(runnable,
        android.os.Process.THREAD_PRIORITY_DEFAULT));
    thread.setName(name);
    return thread;
  }
}
