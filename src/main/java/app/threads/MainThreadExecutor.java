package app.threads;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executor that posts every task to a handler on the given looper.
 */
public class MainThreadExecutor implements Executor {

  /**
   * Every posted task runs on the thread of the looper passed to the constructor, not on the
   * caller's thread.
   */
  private final Handler handler;

  /**
   * Constructor for the instance.
   *
   * @param looper the looper to base the executor on
   */
  public MainThreadExecutor(Looper looper) {
    handler = new Handler(looper);
  }

  /**
   * This returns as soon as the task is queued, so the caller never waits for the command to run.
   */
  @Override
  public void execute(Runnable command) {
    handler.post(command);
  }
}
