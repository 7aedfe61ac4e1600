/*
 * Continuation frame for a suspending call on a_2. Its fields hold values across one suspension.
 * invokeSuspend stores the resumed value in t, sets bit 31 of v and calls a_2.b again, passing
 * this frame and null for every other argument.
 */
package ve;

import request.m_2;

import app.cache.key.l_2;

@kv.e_2(c = "coil.intercept.EngineInterceptor", f = "EngineInterceptor.kt", l = {199}, m = "decode")
public final class b_2 extends kv.c_2 {
    public a_2 k;
    public l_2 l;
    public pe.b_2 m;
    public af.h_2 n;
    public Object o;
    public m_2 p;
    public pe.c_2 q;
    public re.f_2 r;
    public int s;
    public Object t;
    public int v;
    public final a_2 u;

    public b_2(a_2 owner, iv.d_2<? super b_2> completion) {
        super((iv.d_2) completion);
        this.u = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.t = result;
        // Flag the call as a resumption.
        this.v |= 0x80000000;
        return a_2.b(this.u, null, null, null, null, null, null, this);
    }
}
