// Stand-in for the survey SDK's client of its backend (respondent.talsano.com, not served here):
// every request fails with an IOException, which the SDK code that calls it catches and logs, so
// no survey is ever loaded.
package com.talsano.surveys.infrastructure.network

import java.io.IOException

class TalsanoApi {
    suspend fun loadConfig(): ConfigResponse = throw IOException("The survey backend is not served")

    suspend fun sendInstalled(): Unit = throw IOException("The survey backend is not served")
}
