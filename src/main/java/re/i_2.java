/*
 * One shared Paint, created once with flag value 3.
 */
package re;

import android.graphics.Paint;

public final class i_2 {
    public static final Paint a = new Paint(3);
}
