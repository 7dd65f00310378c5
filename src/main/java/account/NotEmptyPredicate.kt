/*
 * RxJava mapping function that reports whether a string has any characters, so "" gives false.
 */
package account

import io.reactivex.functions.Function

object NotEmptyPredicate : Function<String, Boolean> {

  fun isNotEmpty(title: String): Boolean = title.isNotEmpty()

  override fun apply(title: String): Boolean {
    return isNotEmpty(title)
  }
}
