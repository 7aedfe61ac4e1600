/*
 * Continuation object for p.c: invokeSuspend stores the resumed result in k, sets the sign bit of
 * m, then re-enters p.c with this continuation.
 */
package re;

@kv.e_2(c = "coil.decode.ImageDecoderDecoder", f = "ImageDecoderDecoder.kt", l = {158}, m = "wrapDrawable")
public final class s_2 extends kv.c_2 {

    public Object k;
    public int m;
    public final p l;

    public s_2(p decoder, iv.d_2<? super s_2> continuation) {
        super((iv.d_2) continuation);
        this.l = decoder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.k = result;
        this.m |= Integer.MIN_VALUE;
        return this.l.c(null, this);
    }
}
