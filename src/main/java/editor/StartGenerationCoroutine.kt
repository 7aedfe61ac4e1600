/*
 * Waits 100 milliseconds, then runs the stored block as an extension on the supplied scope.
 */
package editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class StartGenerationCoroutine(val block: suspend CoroutineScope.() -> Unit) {
    suspend fun run(scope: CoroutineScope) {
        delay(100)
        scope.block()
    }
}
