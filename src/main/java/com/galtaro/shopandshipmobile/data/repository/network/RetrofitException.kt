/*
 * Turns any failure of a server call into one exception type that callers can branch on.
 * asRetrofitException sorts the throwable. For HTTP errors, httpError reads the error body once
 * and errorMessage pulls a readable text out of it, falling back to the exception's own message
 * when it finds none.
 */
package com.galtaro.shopandshipmobile.data.repository.network

import com.google.gson.JsonParser
import retrofit2.HttpException
import java.io.IOException

/**
 * A failed server call, sorted by [kind]: an HTTP error status ([code] holds it), a network
 * failure (no connection, timeout) or anything else. [message] is the server's error text when
 * the error body carries one.
 */
class RetrofitException(
    message: String?,
    val kind: Kind,
    val code: Int,
    cause: Throwable? = null
) : RuntimeException(message, cause) {

    /**
     * asRetrofitException gives code 0 to NETWORK and UNEXPECTED.
     */
    enum class Kind { HTTP, NETWORK, UNEXPECTED }

    companion object {

        /**
         * An HTTP error with the given status and no server body, for the in-process mocks.
         */
        fun httpErrorForMock(code: Int) = RetrofitException("HTTP $code", Kind.HTTP, code)

        /**
         * Sorts a failure from a Retrofit call: [HttpException] gives HTTP, [IOException] gives
         * NETWORK, anything else UNEXPECTED. A RetrofitException is returned as it is.
         */
        fun asRetrofitException(throwable: Throwable): RetrofitException = when (throwable) {
            is RetrofitException -> throwable
            is HttpException -> httpError(throwable)
            is IOException -> RetrofitException(throwable.message, Kind.NETWORK, 0, throwable)
            else -> RetrofitException(throwable.message, Kind.UNEXPECTED, 0, throwable)
        }

        private fun httpError(exception: HttpException): RetrofitException {
            val body = try {
                // An OkHttp response body can be read only once; a failure while reading it counts
                // as no body.
                exception.response()?.errorBody()?.string()
            } catch (e: IOException) {
                null
            }
            // When the body gives no usable text, the message falls back to HttpException's own,
            // such as "HTTP 404 Not Found".
            return RetrofitException(errorMessage(body) ?: exception.message(), Kind.HTTP, exception.code(), exception)
        }

        /**
         * The text of an error body: its "error_description" or "message" field when the body is
         * a JSON object, the body itself when it is plain text, null when it is empty.
         */
        private fun errorMessage(body: String?): String? {
            if (body.isNullOrBlank()) return null
            return try {
                val json = JsonParser.parseString(body)
                if (json.isJsonObject) {
                    val fields = json.asJsonObject
                    // error_description wins over message. A field that is an object, array or
                    // JSON null is skipped, and when neither field is usable the result is null.
                    listOf("error_description", "message")
                        .mapNotNull { fields.get(it) }
                        .firstOrNull { it.isJsonPrimitive }
                        ?.asString
                } else if (json.isJsonPrimitive) {
                    json.asString
                } else {
                    // A JSON array or JSON null has no text to show.
                    null
                }
            } catch (e: RuntimeException) {
                // A body that Gson cannot parse is taken as plain text and returned whole.
                body
            }
        }
    }
}
