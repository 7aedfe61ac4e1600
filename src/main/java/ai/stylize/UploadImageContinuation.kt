/*
 * Continuation for ImageProcessingHandler.uploadImage: each resume stores the result, sets the
 * label's sign bit and calls uploadImage again with itself as the continuation. The internal
 * fields are visible to uploadImage within the module; this class itself writes only the label and
 * the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ai.stylize

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class UploadImageContinuation(
    private val handler: ImageProcessingHandler,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    internal var entry0Label: Int = 0

    internal var savedHandler: ImageProcessingHandler? = null
    internal var fileName: String? = null
    internal var imageUri: String? = null
    internal var savedValue: Any? = null
    internal var mimeType: String? = null
    internal var el0Result: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stores the raw value, so a failed result is kept here without being thrown.
        this.el0Result = result.value
        // The sign bit tells uploadImage to resume from the saved label instead of starting over
        this.entry0Label = this.entry0Label or Int.MIN_VALUE
        @Suppress("UNCHECKED_CAST")
        val uploadImage = ImageProcessingHandler::uploadImage as
            (ImageProcessingHandler, String?, String?, Continuation<Any?>) -> Any?
        return uploadImage(handler, null, null, this)

    }
}
