// Stand-in for the survey SDK's client of its backend (respondent.talsano.com, not served here).
// The backend runs in-process at the address TalsanoBackend.ADDRESS (this machine); the client
// reaches it only while its baseUrl (the setting, -Dtalsano.baseUrl) points there, any other
// address fails with an IOException as an unreachable server does. The backend serves the
// survey configs of stubs/sample-data/talsano.json and keeps the answers it is sent.
package com.talsano.surveys.infrastructure.network

import java.io.IOException

class TalsanoApi {
    suspend fun loadConfig(): ConfigResponse = backend().config()

    suspend fun sendInstalled() {
        backend().installed = true
    }

    suspend fun sendAnswers(surveyId: String, answers: List<SurveyAnswer>, traits: Map<String, String?>) {
        backend().submissions.add(TalsanoBackend.Submission(surveyId, answers, traits))
    }

    private fun backend(): TalsanoBackend {
        if (baseUrl.trimEnd('/') != TalsanoBackend.ADDRESS) throw IOException("Failed to connect to $baseUrl")
        return TalsanoBackend
    }

    companion object {
        /** The backend's address; the default is the in-process backend on this machine. */
        @JvmStatic
        @Volatile
        var baseUrl: String = System.getProperty("talsano.baseUrl") ?: TalsanoBackend.ADDRESS
    }
}
