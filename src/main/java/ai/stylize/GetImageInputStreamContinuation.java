/*
 * Continuation object for a suspending call to ImageProcessingHandler's getImageInputStream. It
 * stores the resume value and a progress label. When resumed, it re-enters that function through
 * the access$getImageInputStream bridge and passes itself, so the call can pick up its saved
 * state.
 */
package ai.stylize;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "app.dorrotia.stickers.ai_editor_ui.impl.ui.screen.ai_stylize.ImageProcessingHandler", f = "ImageProcessingHandler.kt", l = {87}, m = "getImageInputStream-gIAlu-s")
public final class GetImageInputStreamContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ImageProcessingHandler this$0;

    public GetImageInputStreamContinuation(ImageProcessingHandler imageProcessingHandler, Continuation<? super GetImageInputStreamContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = imageProcessingHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the label as a resumption, following Kotlin's coroutine
        // convention, so the re-entered function can tell it apart from a fresh call.
        this.label |= Integer.MIN_VALUE;
        Object access$getImageInputStream = ImageProcessingHandler.access$getImageInputStream(this.this$0, null, this);
        if (access$getImageInputStream == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return access$getImageInputStream;
        }
        // A value returned without suspending is boxed in Result before it goes back to the
        // caller.
        return new Result<>(access$getImageInputStream);
    }
}
