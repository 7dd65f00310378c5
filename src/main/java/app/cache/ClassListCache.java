package app.cache;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import m4.i_2;

/**
 * Caches the registered class list for each triple of resource, registered resource and transcode
 * class.
 */
public class ClassListCache {

  private final AtomicReference<i_2> keyHolder = new AtomicReference<>();
  private final n.a_2<i_2, List<Class<?>>> cache = new n.a_2<>();

  /**
   * null means the triple was never put. Unlike LoadPathCache, a null list is stored as given.
   */
  public List<Class<?>> get(Class<?> resourceClass, Class<?> registeredResourceClass,
                            Class<?> transcodeClass) {
    List<Class<?>> result;
    // Reuses the last lookup key instead of allocating a new one each time.
    i_2 key = keyHolder.getAndSet(null);
    if (key == null) {
      key = new i_2(resourceClass, registeredResourceClass, transcodeClass);
    } else {
      key.a(resourceClass, registeredResourceClass, transcodeClass);
    }
    synchronized (cache) {
      result = cache.get(key);
    }
    // Handed back for reuse; the next caller changes it, so put() stores a new key instead.
    keyHolder.set(key);
    return result;
  }

  public void put(
      Class<?> resourceClass,
      Class<?> registeredResourceClass,
      Class<?> transcodeClass,
      List<Class<?>> registeredClasses) {
    synchronized (cache) {
      cache.put(new i_2(resourceClass, registeredResourceClass, transcodeClass),
          registeredClasses);
    }
  }
}
