/*
 * Returns the scale factor from source size to destination size: scale 1 takes the larger axis
 * ratio, 2 the smaller, and any other value throws.
 */
package re;

public final class e_2 {
    @qv.b_2
    public static final double a(int srcWidth, int srcHeight, int dstWidth, int dstHeight, int scale) {
        double d = (double) dstWidth / srcWidth;
        double d2 = (double) dstHeight / srcHeight;
        int ordinal = scale - 1;
        if (ordinal == 0) {
            // Example: 100x200 into 50x50 gives 0.5 and 0.25.
            return Math.max(d, d2);
        } else if (ordinal != 1) {
            throw new ev.j_2();
        } else {
            return Math.min(d, d2);
        }
    }
}
