package app.notification

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * The scope of PushTokenHandler's token work: it runs on the handler's dispatcher and lives as long
 * as the handler (a singleton), so one failed job does not cancel the others.
 */
class TokenScope(handler: PushTokenHandler) : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + handler.dispatcher
}
