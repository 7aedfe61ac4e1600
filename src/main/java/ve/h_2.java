/*
 * Declares a suspend-style a over an i_2; the nested a_2 supplies b.
 */
package ve;

public interface h_2 {
    Object a(i_2 chain, iv.d_2 continuation);

    interface a_2 {
        af.h_2 b();
    }
}
