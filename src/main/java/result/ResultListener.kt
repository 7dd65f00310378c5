/*
 * Callbacks, one per Result state, each keyed by a caller-supplied tag.
 */
package result

interface ResultListener<T> {
  fun onSuccess(tag: String, value: T)
  fun onLoading(tag: String)
  fun onError(tag: String, error: Throwable)
  fun onEmpty(tag: String)
}
