/*
 * Models an operation's state: loading, empty, success with a value, or a failure's throwable.
 */
package result

sealed class Result<out T> {
  object Loading : Result<Nothing>()
  object Empty : Result<Nothing>()
  class Success<out T>(val value: T) : Result<T>()
  class Error(val error: Throwable) : Result<Nothing>()

  companion object {
    fun loading() = Loading

    fun empty() = Empty

    fun <T> success(value: T) = Success(value)

    /**
     * A success carrying NoValue, for operations with nothing to return.
     */
    fun successUnit() = Success(NoValue)

    fun error(error: Throwable) = Error(error)
  }
}

/**
 * The payload of a success that carries no value.
 */
object NoValue
