/*
 * Declares a suspending a() that yields a d_2, and a factory that builds an f_2 from three
 * arguments.
 */
package re;

public interface f_2 {
    Object a(iv.d_2<? super d_2> continuation);

    interface a_2 {
        f_2 a(ue.l_2 result, af.m_2 parameters, pe.g options);
    }
}
