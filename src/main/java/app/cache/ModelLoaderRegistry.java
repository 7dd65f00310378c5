/*
 * Keeps decoders registered under named buckets and answers queries by scanning the buckets in
 * their current order, so that order decides the order of the returned decoders and resource
 * classes. Registering creates a bucket on first use and adds its label at the end of the order;
 * setBucketOrder can later move labels forward. Every public method is synchronized on the
 * registry.
 */
package app.cache;

import com.bumptech.glide.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelLoaderRegistry {

  private static class Entry<T, R> {
    private final Class<T> modelClass;

    final Class<R> dataClass;
    final ResourceDecoder<T, R> factory;
    public Entry(Class<T> modelClass, Class<R> dataClass, ResourceDecoder<T, R> factory) {
      this.modelClass = modelClass;
      this.dataClass = dataClass;
      this.factory = factory;
    }

    /**
     * Matches when the queried model class equals or extends the entry's model class and the
     * entry's data class equals or extends the queried one; an entry for (Object, String) handles
     * a query for (Integer, CharSequence).
     */
    public boolean handles(Class<?> modelClass, Class<?> dataClass) {
      return this.modelClass.isAssignableFrom(modelClass)
          && dataClass.isAssignableFrom(this.dataClass);
    }
  }

  private final List<String> bucketOrder = new ArrayList<>();
  private final Map<String, List<Entry<?,?>>> buckets = new HashMap<>();

  private synchronized List<Entry<?,?>> getOrCreateBucket(String label) {
    // A label enters the order only once, at the end, the first time anything is registered under
    // it.
    if (!bucketOrder.contains(label)) {
      bucketOrder.add(label);
    }
    List<Entry<?,?>> bucket = buckets.get(label);
    if (bucket == null) {
      bucket = new ArrayList<>();
      buckets.put(label, bucket);
    }
    return bucket;
  }

  public synchronized <T, R> void register(String label, ResourceDecoder<T, R> factory,
                                           Class<T> modelClass, Class<R> dataClass) {
    List<Entry<?,?>> entries = getOrCreateBucket(label);
    entries.add(new Entry<>(modelClass, dataClass, factory));
  }

  @SuppressWarnings("unchecked")
  public synchronized <T, R> List<ResourceDecoder<T, R>> getModelLoaders(Class<T> modelClass,
                                                                         Class<R> dataClass) {
    final List<ResourceDecoder<T, R>> result = new ArrayList<>();
    for (String label : bucketOrder) {
      final List<Entry<?,?>> bucket = buckets.get(label);
      // setBucketOrder can add a label that was never registered, which leaves it in the order
      // with no bucket, so such labels are skipped.
      if (bucket == null) {
        continue;
      }
      for (Entry<?,?> entry : bucket) {
        if (entry.handles(modelClass, dataClass)) {
          result.add((ResourceDecoder<T, R>) entry.factory);
        }
      }
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  public synchronized <T, R> List<Class<R>> getResourceClasses(Class<T> modelClass,
                                                               Class<R> dataClass) {
    final List<Class<R>> result = new ArrayList<>();
    for (String label : bucketOrder) {
      final List<Entry<?,?>> bucket = buckets.get(label);
      if (bucket == null) {
        continue;
      }
      for (Entry<?,?>  entry : bucket) {
        // Duplicates are dropped by equality, so a class matched in several buckets appears once,
        // at the position of its first match.
        if (entry.handles(modelClass, dataClass) && !result.contains((Class<R>) entry.dataClass)) {
          result.add((Class<R>) entry.dataClass);
        }
      }
    }
    return result;
  }

  // Puts the given labels first, in order; labels not listed keep their relative order after them.
  public synchronized void setBucketOrder(List<String> labels) {
    final List<String> copy = new ArrayList<>(bucketOrder);
    bucketOrder.clear();
    for (String label : labels) {
      bucketOrder.add(label);
    }
    for (String label : copy) {
      if (!labels.contains(label)) {
        bucketOrder.add(label);
      }
    }
  }
}
