/*
 * Suspend function that ignores its coroutine scope and returns handler.loadImage's result for the
 * stored MIME type.
 */
package ai.stylize

import kotlinx.coroutines.CoroutineScope

class ImageLoadContinuation(
    private val handler: ImageProcessingHandler,
    private val mimeType: String,
) : suspend (CoroutineScope) -> Result<Any?> {
    override suspend fun invoke(coroutineScope: CoroutineScope): Result<Any?> = handler.loadImage(mimeType)
}
