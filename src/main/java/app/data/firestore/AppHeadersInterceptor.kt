/*
 * Adds locale, country and app version headers to each OkHttp request, then hands the rebuilt
 * request to chain.proceed.
 */
package app.data.firestore

import app.config3.AppConfig
import locale.LocaleProvider
import okhttp3.Interceptor
import okhttp3.Response

class AppHeadersInterceptor(
    private val localeSource: LocaleProvider,
    private val appInfo: AppConfig
): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces earlier values, so one country header with languageTag is sent; the
        // other headers are appended.
        return chain.request()
            .newBuilder()
            .addHeader("locale", localeSource.locale)
            .addHeader("country", localeSource.languageTag)
            .addHeader("appVersionCode", appInfo.versionCode.toString())
            .addHeader("appVersionName", appInfo.versionName)
            .header("country", localeSource.languageTag)
            .build()
                .run(chain::proceed)
    }
}
