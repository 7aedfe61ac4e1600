/*
 * Continuation frame for a_2's suspending a method. invokeSuspend stores the resumed value in m,
 * sets bit 31 of o and calls n.a again, passing this frame as the continuation.
 */
package ve;

@kv.e_2(c = "coil.intercept.EngineInterceptor", f = "EngineInterceptor.kt", l = {73}, m = "intercept")
public final class e_2 extends kv.c_2 {
    public a_2 k;
    public h_2.a_2 l;
    public Object m;
    public int o;
    public final a_2 n;

    public e_2(a_2 owner, iv.d_2<? super e_2> completion) {
        super((iv.d_2) completion);
        this.n = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.m = result;
        // Flag the call as a resumption.
        this.o |= 0x80000000;
        return this.n.a(null, this);
    }
}
