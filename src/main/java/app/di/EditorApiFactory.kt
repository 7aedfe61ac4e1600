package app.di

import api.EditorApi
import app.config3.AppConfig
import network2.CurlLoggingInterceptor
import logger.EditorCurlLogger
import app.data.firestore.AuthTokenInterceptor
import app.data.firestore.JsonSettingsAlt
import o00.e0_2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import ty.q_2
import java.util.Objects
import java.util.concurrent.TimeUnit

object EditorApiFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> EditorApi {
    override fun invoke(scope: org.koin.core.scope.Scope, holder: org.koin.core.parameter.ParametersHolder): EditorApi {
        val config: AppConfig = scope.get(AppConfig::class, null, null)
        val builder = e0_2.b_2()
        builder.b(config.editorBaseUrl)
        // Each whole call fails after 30 seconds, including connecting, redirects and reading the
        // body. AuthTokenInterceptor runs before the curl logger, so logs show the request as it
        // changed it.
        val client = OkHttpClient.Builder().callTimeout(30L, TimeUnit.SECONDS).addInterceptor(AuthTokenInterceptor(config)).addInterceptor(CurlLoggingInterceptor(EditorCurlLogger())).addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)).build()
        Objects.requireNonNull(client, "client == null")
        // HTTP client used for the calls
        builder.b = client
        // This uses JsonSettingsAlt, unlike the CDN client, so this API's JSON follows its own
        // settings.
        builder.d.add(hl.a_2.l(q_2.a(JsonSettingsAlt), "application/json".toMediaType()))
        return builder.c().a(EditorApi::class.java)
    }

}
