/*
 * Builds a Retrofit FeedApi on each Koin resolution, pointed at the configured CDN base URL. Its
 * OkHttp client chains three interceptors, and bodies are converted by a kotlinx Json configured
 * with JsonSettings.
 */
package app.di

import app.stickers.api.FeedApi
import app.config3.AppConfig
import network2.CurlLoggingInterceptor
import locale.LocaleProvider
import logger.CdnCurlLogger
import app.data.firestore.AppHeadersInterceptor
import app.data.firestore.JsonSettings
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.Objects

object CdnApiFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> FeedApi {
    override fun invoke(scope: org.koin.core.scope.Scope, holder: org.koin.core.parameter.ParametersHolder): FeedApi {
        val config: AppConfig = scope.get(AppConfig::class, null, null)
        val provider: LocaleProvider = scope.get(LocaleProvider::class, null, null)
        val builder = Retrofit.Builder()
        // Retrofit rejects a base URL whose path does not end in a slash, so cdnBaseUrl must have
        // that form.
        builder.baseUrl(config.cdnBaseUrl)
        // Application interceptors run in the order added, so the curl logger sees each request
        // after AppHeadersInterceptor has handled it. The last interceptor is set to NONE and logs
        // nothing.
        val client = OkHttpClient.Builder().addInterceptor(AppHeadersInterceptor(provider, config)).addInterceptor(CurlLoggingInterceptor(CdnCurlLogger(2))).addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)).build()
        Objects.requireNonNull(client, "client == null")
        // HTTP client used for the calls
        builder.client(client)
        builder.addConverterFactory(Json(builderAction = JsonSettings).asConverterFactory("application/json".toMediaType()))
        return builder.build().create(FeedApi::class.java)
    }

}
