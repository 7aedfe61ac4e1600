/*
 * Builds a Retrofit BackgroundRemovalApi on each Koin resolution, aimed at the configured editor
 * base URL. Unlike the CDN client, it sets a call timeout and adds an AuthTokenInterceptor built
 * from AppConfig. It also decodes with the JsonSettingsAlt Json configuration.
 */
package app.di

import app.stickers.api.BackgroundRemovalApi
import app.config3.AppConfig
import network2.CurlLoggingInterceptor
import logger.EditorCurlLogger
import app.data.firestore.AuthTokenInterceptor
import app.data.firestore.JsonSettingsAlt
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.Objects
import java.util.concurrent.TimeUnit

object EditorApiFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> BackgroundRemovalApi {
    override fun invoke(scope: org.koin.core.scope.Scope, holder: org.koin.core.parameter.ParametersHolder): BackgroundRemovalApi {
        val config: AppConfig = scope.get(AppConfig::class, null, null)
        val builder = Retrofit.Builder()
        builder.baseUrl(config.editorBaseUrl)
        // callTimeout bounds the whole call, from connecting to reading the body. A call still
        // running after 30 s is cancelled and fails with an InterruptedIOException. Interceptors
        // run in the order added, so curl logging follows the auth interceptor.
        val client = OkHttpClient.Builder().callTimeout(30L, TimeUnit.SECONDS).addInterceptor(AuthTokenInterceptor(config)).addInterceptor(CurlLoggingInterceptor(EditorCurlLogger())).addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)).build()
        Objects.requireNonNull(client, "client == null")
        // HTTP client used for the calls
        builder.client(client)
        builder.addConverterFactory(Json(builderAction = JsonSettingsAlt).asConverterFactory("application/json".toMediaType()))
        return builder.build().create(BackgroundRemovalApi::class.java)
    }

}
