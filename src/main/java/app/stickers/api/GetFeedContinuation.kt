/*
 * Calls the getFeed cloud function with locale plus commonParams; await suspends and throws if the
 * call fails.
 */
package app.stickers.api

import com.google.firebase.functions.HttpsCallableResult
import kotlinx.coroutines.tasks.await

internal suspend fun StickersFirebaseApiService.getFeed(locale: String): HttpsCallableResult {
    val data = commonParams("locale" to locale)
    return functions.getHttpsCallable("getFeed")
        .call(data)
        .await()
}
