package app.cache;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import f4.g_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import m4.i_2;

/**
 * Caches the LoadPath for each triple of data, resource and transcode class.
 */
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
              new g_2<>(),
              null)),
          null);
  private final n.a_2<i_2, LoadPath<?, ?, ?>> cache = new n.a_2<>();
  private final AtomicReference<i_2> keyHolder = new AtomicReference<>();

  // Reuses the last lookup key instead of allocating a new one each time.
  private i_2 getKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
    // getAndSet(null) takes the key out, so two threads never fill the same key object. A thread
    // that finds none allocates its own.
    i_2 multiClassKey = keyHolder.getAndSet(null);
    if (multiClassKey == null) {
      multiClassKey = new i_2();
    }
    multiClassKey.a(dataClass, resourceClass, transcodeClass);
    return multiClassKey;
  }

  /**
   * Returns null if the triple was never put. Returns emptyPath if it was put with a null path.
   */
  public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
      Class<Data> dataClass,
      Class<TResource> resourceClass,
      Class<Transcode> transcodeClass) {
    LoadPath<Data, TResource, Transcode> result;
    i_2 key = getKey(dataClass, resourceClass, transcodeClass);
    synchronized (cache) {
      //noinspection unchecked
      result = (LoadPath<Data, TResource, Transcode>) cache.get(key);
    }
    // The key goes back for reuse after the lookup. It must never be stored in the map, which is
    // why put() builds a new one.
    keyHolder.set(key);
    return result;
  }

  public boolean isEmptyPath(LoadPath<?, ?, ?> path) {
    return emptyPath.equals(path);
  }

  public void put(
      Class<?> dataClass,
      Class<?> resourceClass,
      Class<?> transcodeClass,
      LoadPath<?, ?, ?> path) {
    synchronized (cache) {
      cache.put(new i_2(dataClass, resourceClass, transcodeClass),
          path == null ? emptyPath : path);
    }
  }
}
