/*
 * Subtype of t_2.a_2 that carries a single string value.
 */
package re;

public final class a_2 extends t_2.a_2 {

    public final String a;

    public a_2(String value) {
        this.a = value;
    }
}
