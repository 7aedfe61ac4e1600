/*
 * Appends an Authorization header whose value is appInfo.projectId to each request and proceeds;
 * addHeader keeps any Authorization value already present.
 */
package app.data.firestore

import app.config3.AppConfig
import okhttp3.Interceptor
import okhttp3.Response

class AuthTokenInterceptor(
    private val appInfo: AppConfig
): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.request()
            .newBuilder()
            .addHeader("Authorization", appInfo.projectId)
            .build()
                .run(chain::proceed)
    }
}
