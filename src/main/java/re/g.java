/*
 * Pairs a boolean with an int; c is the shared (false, 0) value.
 */
package re;

public final class g {

    public static final g c = new g(false, 0);
    public final boolean a;
    public final int b;

    public g(boolean flag, int value) {
        this.a = flag;
        this.b = value;
    }
}
