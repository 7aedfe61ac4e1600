package app.di

import api.CdnApi
import app.config3.AppConfig
import network2.CurlLoggingInterceptor
import locale.LocaleProvider
import logger.CdnCurlLogger
import app.data.firestore.AppHeadersInterceptor
import app.data.firestore.JsonSettings
import o00.e0_2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import ty.q_2
import java.util.Objects

object CdnApiFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> CdnApi {
    override fun invoke(scope: org.koin.core.scope.Scope, holder: org.koin.core.parameter.ParametersHolder): CdnApi {
        val config: AppConfig = scope.get(AppConfig::class, null, null)
        val provider: LocaleProvider = scope.get(LocaleProvider::class, null, null)
        val builder = e0_2.b_2()
        builder.b(config.cdnBaseUrl)
        // Interceptors run in the order added, so the curl logger sees each request after
        // AppHeadersInterceptor has handled it. Level NONE makes HttpLoggingInterceptor log
        // nothing, and no callTimeout is set.
        val client = OkHttpClient.Builder().addInterceptor(AppHeadersInterceptor(provider, config)).addInterceptor(CurlLoggingInterceptor(CdnCurlLogger(2))).addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)).build()
        Objects.requireNonNull(client, "client == null")
        // HTTP client used for the calls
        builder.b = client
        // Bodies are converted with JsonSettings as application/json.
        builder.d.add(hl.a_2.l(q_2.a(JsonSettings), "application/json".toMediaType()))
        return builder.c().a(CdnApi::class.java)
    }

}
