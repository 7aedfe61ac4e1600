/*
 * Closeable base that exposes a buffered source e(), path getters a() and b(), and an a_2 value.
 */
package re;

import java.io.Closeable;

import okio.BufferedSource;
import okio.Path;

public abstract class t_2 implements Closeable {
    public abstract BufferedSource e();

    public abstract Path b();

    public abstract Path a();

    public abstract a_2 c();

    public abstract static class a_2 {
    }
}
