/*
 * Holds the suspended state of the fragment's gif-result delivery: a saved fragment and file, the
 * last result and a label for the resume point. invokeSuspend stores the incoming result, updates
 * the label and calls AlneMexFragment.deliverGifResult again, passing this object as its
 * continuation.
 */
package app.alnemex.select;

import app.dorrotia.stickers.select_gif.ui.gif_picker.AlneMexFragment;

import continuation.Continuation;

import coroutineimpl.ContinuationImpl;
import coroutineimpl.DebugMetadata;

import java.io.File;

/* compiled from: AlneMexFragment.kt */
@DebugMetadata(c = "app.dorrotia.stickers.select_gif.ui.gif_picker.AlneMexFragment", f = "AlneMexFragment.kt", l = {244, 251, 258}, m = "setGifResult")
public final class SetGifResultContinuation extends ContinuationImpl {
    public AlneMexFragment savedFragment;
    public File savedFile;
    public Object result;
    public int label;
    public final AlneMexFragment fragment;

    public SetGifResultContinuation(AlneMexFragment alneMexFragment, Continuation<? super SetGifResultContinuation> continuation) {
        super((Continuation) continuation);
        this.fragment = alneMexFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of the
        // label unchanged.
        this.label |= Integer.MIN_VALUE;
        return AlneMexFragment.deliverGifResult(this.fragment, null, this);
    }
}
