package app.survey

import app.talsano.DebugLogger

/** Tells the survey backend that the SDK is installed; a failure is only logged. */
internal class InstalledRequestCoroutine(private val configLoader: ConfigLoader) {
    suspend fun run() {
        try {
            configLoader.talsanoApi.sendInstalled()
        } catch (e: Exception) {
            (configLoader.logger as DebugLogger).logException(e)
        }
    }
}
