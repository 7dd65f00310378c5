/*
 * Implements the refresh path as a chain: refreshToken's Single becomes an Observable whose one
 * login response is concat-mapped through RefreshTokenLoginMapper, which receives this instance to
 * reach repository and toBeResumed.
 */
package com.galtaro.shopandshipmobile.data.repository

import io.reactivex.functions.Function

import io.reactivex.Completable

import util.getDeviceId

import retrofit2.HttpException

/**
 * On a 401 with a valid session, refreshes the token, stores the new session and resumes
 * [toBeResumed]; any other error is passed on.
 */
internal class RefreshTokenRetryMapper(internal val repository: RepositoryImpl, internal val toBeResumed: Completable) :
    Function<Throwable, Completable> {
    /**
     * The original throwable is returned as Completable.error for non-HTTP errors, for non-401
     * codes and for 401s with an invalid session.
     */
    override fun apply(throwable: Throwable): Completable = when (throwable) {
        is HttpException -> {
            when (throwable.code()) {
                401 -> {
                    when {
                        // A failing refresh call ends the chain with its own error instead of the
                        // 401, and toBeResumed is not run.
                        repository.sessionHolder.isValid() -> repository.snsApi.refreshToken(
                            clientId = "YOUR_CLIENT_ID",
                            clientSecret = "YOUR_CLIENT_SECRET",
                            refreshToken = repository.sessionHolder.refreshToken!!,
                            deviceId = getDeviceId(repository.context)
                        ).toObservable().concatMapCompletable(RefreshTokenLoginMapper(this))
                        else -> Completable.error(throwable)
                    }
                }
                else -> Completable.error(throwable)
            }
        }
        else -> Completable.error(throwable)
    }
}
