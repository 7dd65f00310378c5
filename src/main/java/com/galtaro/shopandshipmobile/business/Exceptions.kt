/*
 * Turns RetrofitException failures into app-specific Throwable types that callers can match on.
 * The mapper checks exact server message texts first, then the HTTP status code, then the failure
 * kind. Anything it cannot classify is returned unchanged.
 */
package com.galtaro.shopandshipmobile.business

import com.galtaro.shopandshipmobile.data.repository.network.RetrofitException

class Exceptions {
    class IncorrectLoginOrPasswordException: Throwable()
    class InactiveAccountException: Throwable()
    class InternalServerErrorException: Throwable()
    class NoInternetConnectionException: Throwable()
    class EmailValidationError: Throwable()


    companion object ExceptionMapper {
        fun toThrowable(t: RetrofitException): Throwable = when {
            t.message  == "Account is inactive" -> Exceptions.InactiveAccountException()
            t.message == "The user name or password is incorrect." -> Exceptions.IncorrectLoginOrPasswordException()
            t.kind == RetrofitException.Kind.HTTP ->  when (t.code) {
                // 403 is tested before the 400..499 range, so HTTP 403 becomes
                // InactiveAccountException, while 401 or 404 becomes
                // IncorrectLoginOrPasswordException.
                403 -> Exceptions.InactiveAccountException()
                in 400..499 -> Exceptions.IncorrectLoginOrPasswordException()
                in 500..599 -> Exceptions.InternalServerErrorException()
                else -> t
            }
            t.kind == RetrofitException.Kind.NETWORK  -> Exceptions.NoInternetConnectionException()
            t.kind == RetrofitException.Kind.UNEXPECTED -> t
            else -> t
        }
    }
}
