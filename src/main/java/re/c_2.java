/*
 * Subtype of t_2.a_2 that carries a single Uri.
 */
package re;

import android.net.Uri;

public final class c_2 extends t_2.a_2 {

    public final Uri a;

    public c_2(Uri uri) {
        this.a = uri;
    }
}
