/*
 * Forwards one event to a listener object supplied at call time. invoke casts that object and
 * calls the method chosen by type, which is fixed at construction along with two payload objects
 * that only the default branch reads.
 */
package app.callback;

import app.callback.b_2;

public final class CallbackForwarder implements n4.m_2.a_2, com.applovin.exoplayer2.l.p.a_2 {

    public final int type;

    public final Object eventTime;

    public final Object text;

    public CallbackForwarder(int type, Object eventTime, Object text) {
        this.type = type;
        this.eventTime = eventTime;
        this.text = text;
    }

    @Override
    public final void invoke(Object obj) {
        // The type picks which listener call is forwarded
        switch (this.type) {
            case 0:
                ((b_2) obj).u0();
                return;
            case 1:
                ((b_2) obj).R();
                return;
            // Types 0 and 1 ignore eventTime and text. Any other type lands here, so those two
            // fields must then have the cast types or invoke throws ClassCastException.
            default:
                com.applovin.exoplayer2.a.a_2.c((com.applovin.exoplayer2.a.b_2.a_2) this.eventTime, (String) this.text,
                        (com.applovin.exoplayer2.a.b_2) obj);
                return;
        }
    }
}
