package app.threads;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Factory which creates Threads named with a prefix and a running number.
 */
public class CountingThreadFactory implements ThreadFactory {

  /**
   * The counter is atomic so that threads created at the same time never get the same number.
   */
  private final AtomicInteger counter = new AtomicInteger();
  private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
  private final String name;

  /**
   * Creates a factory which generates
   * threads prefixed with a given name.
   *
   * @param name The prefix given to the thread names.
   */
  public CountingThreadFactory(String name) {
    super();

    // A null prefix fails here, at construction, rather than when a thread is first named.
    this.name = Preconditions.checkNotNull(name, "Name must not be null");
  }

  @Override
  public Thread newThread(Runnable runnable) {
    final Thread thread = defaultFactory.newThread(new PriorityRunnable(runnable,
        android.os.Process.THREAD_PRIORITY_DEFAULT));
    // Numbers start at 0, so a prefix "io" gives "io[0]", then "io[1]", and so on. Locale.ENGLISH
    // keeps the digits ASCII whatever the device locale is.
    thread.setName(String.format(Locale.ENGLISH, "%s[%d]", name, counter.getAndIncrement()));
    return thread;
  }
}
