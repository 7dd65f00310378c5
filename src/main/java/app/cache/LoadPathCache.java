/*
 * Caches Glide load paths keyed by three classes, storing a shared placeholder path for
 * combinations known to have none. This lets callers tell a missing entry, where get returns null,
 * from one cached as having no path, which isEmptyPath reports.
 */
package app.cache;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {

  // Stored in place of a null path so that "no path" is still a cached answer.
  private static final LoadPath<?, ?, ?> emptyPath =
      new LoadPath<>(Object.class,
          Object.class,
          Object.class,
          Collections.singletonList(new DecodePath<>(Object.class,
              Object.class,
              Object.class,
              Collections.emptyList(),
              new UnitTranscoder<>(),
              null)),
          null);
  private final androidx.collection.ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new androidx.collection.ArrayMap<>();
  private final AtomicReference<MultiClassKey> keyHolder = new AtomicReference<>();

  // Reuses the last lookup key instead of allocating a new one each time.
  private MultiClassKey getKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
    // Taking the key out with getAndSet(null) keeps concurrent lookups from sharing one mutable
    // key; a caller that finds none makes a new one.
    MultiClassKey multiClassKey = keyHolder.getAndSet(null);
    if (multiClassKey == null) {
      multiClassKey = new MultiClassKey();
    }
    multiClassKey.set(dataClass, resourceClass, transcodeClass);
    return multiClassKey;
  }

  public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
      Class<Data> dataClass,
      Class<TResource> resourceClass,
      Class<Transcode> transcodeClass) {
    LoadPath<Data, TResource, Transcode> result;
    MultiClassKey key = getKey(dataClass, resourceClass, transcodeClass);
    synchronized (cache) {
      //noinspection unchecked
      result = (LoadPath<Data, TResource, Transcode>) cache.get(key);
    }
    // The key is handed back only after the synchronized read, so the next get can reuse it
    // without racing this one.
    keyHolder.set(key);
    return result;
  }

  public boolean isEmptyPath(LoadPath<?, ?, ?> path) {
    // Returns true for the placeholder that put stored in place of a null path, so callers can
    // skip lookups already known to fail.
    return emptyPath.equals(path);
  }

  public void put(
      Class<?> dataClass,
      Class<?> resourceClass,
      Class<?> transcodeClass,
      LoadPath<?, ?, ?> path) {
    synchronized (cache) {
      // A new key is used here rather than the reused one, because a key held by the map must not
      // be changed by later get calls.
      cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass),
          path == null ? emptyPath : path);
    }
  }
}
