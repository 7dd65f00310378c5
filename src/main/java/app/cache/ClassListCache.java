/*
 * Caches a list of registered classes for each triple of classes, guarding the map with its own
 * lock while reusing one lookup key across get calls.
 */
package app.cache;

import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ClassListCache {

  private final AtomicReference<MultiClassKey> keyHolder = new AtomicReference<>();
  private final androidx.collection.ArrayMap<MultiClassKey, List<Class<?>>> cache = new androidx.collection.ArrayMap<>();

  public List<Class<?>> get(Class<?> resourceClass, Class<?> registeredResourceClass,
                            Class<?> transcodeClass) {
    List<Class<?>> result;
    // Reuses the last lookup key instead of allocating a new one each time.
    MultiClassKey key = keyHolder.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey(resourceClass, registeredResourceClass, transcodeClass);
    } else {
      key.set(resourceClass, registeredResourceClass, transcodeClass);
    }
    synchronized (cache) {
      result = cache.get(key);
    }
    // The key goes back only after the synchronized read has finished, so the next caller can
    // reuse it without racing this lookup.
    keyHolder.set(key);
    return result;
  }

  public void put(
      Class<?> resourceClass,
      Class<?> registeredResourceClass,
      Class<?> transcodeClass,
      List<Class<?>> registeredClasses) {
    synchronized (cache) {
      // put always builds a new key, because a key held by the map must not be changed later by
      // set in get.
      cache.put(new MultiClassKey(resourceClass, registeredResourceClass, transcodeClass),
          registeredClasses);
    }
  }
}
