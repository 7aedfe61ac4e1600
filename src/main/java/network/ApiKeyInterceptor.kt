/*
 * OkHttp interceptor that appends the API key as a "key" query parameter to each request's URL and
 * forwards the rebuilt request down the chain.
 */
package network

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class ApiKeyInterceptor(
    private val apiKey: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val newUrl: HttpUrl = originalRequest.url.newBuilder()
            .addQueryParameter("key", apiKey)
            .build()

        return chain.proceed(
            originalRequest.newBuilder()
                .url(newUrl)
                .build()
        )
    }
}
