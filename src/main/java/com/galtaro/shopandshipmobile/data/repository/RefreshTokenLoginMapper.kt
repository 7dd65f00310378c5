/*
 * Stores the login response from a token refresh in the session manager, then returns the
 * Completable that RefreshTokenRetryMapper was asked to resume.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse

import io.reactivex.functions.Function

import io.reactivex.Completable
import io.reactivex.CompletableSource

internal class RefreshTokenLoginMapper(private val retry: RefreshTokenRetryMapper) : Function<LoginResponse, CompletableSource> {
    override fun apply(loginResponse: LoginResponse): Completable {
        retry.run {
            // logIn runs inside apply, before toBeResumed is returned, and so before
            // concatMapCompletable subscribes to it.
            repository.sessionManager.logIn(loginResponse)
            return toBeResumed
        }
    }
}
