/*
 * Builds the network stack in a chain, each call taking the previous result: the base URL from a
 * system property, an interceptor that stamps the session's token, an OkHttp client that can
 * reroute what3words calls to another host, a Gson with one date pattern, and Retrofit over them,
 * which yields SnsApi and then the repository. SessionHolder is the shared state. The interceptor
 * and the authenticator both read its tokenForHeader on every request, so a renewed token is
 * picked up without rebuilding the client.
 */
package com.galtaro.shopandshipmobile.data.repository

import android.content.Context
import com.galtaro.shopandshipmobile.data.repository.network.SnsApi
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import com.galtaro.shopandshipmobile.data.session.SessionManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.Authenticator
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The network stack of the Live build: the service's address, the client that signs each request
 * with the session and the Retrofit API over them.
 */
class RepositoryModule {

    /**
     * The service's base URL, a setting: the system property [SERVICE_URL_SETTING].
     */
    internal fun serviceUrl(): String = checkNotNull(System.getProperty(SERVICE_URL_SETTING)) {
        "The service's base URL is not set: set the system property $SERVICE_URL_SETTING"
    }

    /**
     * Adds the session's "<type> <token>" header to every request made while a session is valid.
     */
    internal fun interceptor(sessionHolder: SessionHolder): Interceptor = Interceptor { chain ->
        val token = sessionHolder.tokenForHeader
        // With no token the request goes out unchanged; header() replaces any Authorization value
        // already set rather than adding a second one.
        val request = if (token == null) chain.request()
        else chain.request().newBuilder().header(AUTHORIZATION, token).build()
        chain.proceed(request)
    }

    /**
     * The what3words calls go to an absolute address; the setting [WHAT3WORDS_URL_SETTING], when
     * set, points them at another host.
     */
    internal fun httpClient(interceptor: Interceptor): OkHttpClient {
        // OkHttp runs application interceptors in the order they are added, so the session header
        // is set before any what3words rerouting.
        val builder = OkHttpClient.Builder().addInterceptor(interceptor)
        // toHttpUrl throws on a malformed setting, so a bad value fails when the client is built;
        // with the property unset no rerouting interceptor is added at all.
        System.getProperty(WHAT3WORDS_URL_SETTING)?.toHttpUrl()?.let { what3words ->
            builder.addInterceptor { chain ->
                val request = chain.request()
                // Only the scheme, host and port are swapped, and the path and query stay as they
                // are; requests to any other host pass through untouched.
                if (request.url.host != WHAT3WORDS_HOST) chain.proceed(request)
                else chain.proceed(request.newBuilder().url(request.url.newBuilder()
                    .scheme(what3words.scheme).host(what3words.host).port(what3words.port).build()).build())
            }
        }
        return builder.build()
    }

    internal fun provideGson(): Gson = GsonBuilder().setDateFormat(DATE_FORMAT).create()

    /**
     * A base URL that has a path must end in '/', or Retrofit's baseUrl throws.
     */
    internal fun retrofitClient(context: Context, serviceURL: String, httpClient: OkHttpClient, gson: Gson): Retrofit =
        Retrofit.Builder()
            .baseUrl(serviceURL)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

    internal fun retrofitAPI(retrofit: Retrofit): SnsApi = retrofit.create(SnsApi::class.java)

    internal fun provideRepository(
        context: Context,
        snsApi: SnsApi,
        sessionHolder: SessionHolder,
        sessionManager: SessionManager
    ): Repository = RepositoryImpl(context, snsApi, sessionHolder, sessionManager)

    /**
     * Answers a 401 by sending the request again with the session's current token, when that
     * differs from the one the request carried.
     */
    internal fun provideAuthenticator(sessionHolder: SessionHolder): Authenticator = Authenticator { _, response ->
        val token = sessionHolder.tokenForHeader
        // Returning null makes OkHttp give up and hand the 401 back to the caller. It is also
        // returned when the token equals the one already sent, which stops an endless retry with
        // the same credentials.
        if (token == null || token == response.request.header(AUTHORIZATION)) null
        else response.request.newBuilder().header(AUTHORIZATION, token).build()
    }

    companion object {
        const val SERVICE_URL_SETTING = "sns.service.url"
        const val WHAT3WORDS_URL_SETTING = "sns.what3words.url"
        private const val WHAT3WORDS_HOST = "api.what3words.com"
        private const val AUTHORIZATION = "Authorization"
        private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
    }
}
