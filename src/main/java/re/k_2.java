/*
 * File-backed t_2 that hands out a path and one lazily opened buffered source, guarded by a closed
 * flag. a, e and close are synchronized on the instance, so opening the source and closing cannot
 * interleave. e opens the file through the given FileSystem on its first call and returns the same
 * source afterwards. Both a and e throw IllegalStateException after close.
 */
package re;

import java.io.Closeable;
import java.io.IOException;

import okio.BufferedSource;
import okio.FileSystem;
import okio.Okio;
import okio.Path;

public final class k_2 extends t_2 {
    public final t_2.a_2 g;
    /**
     * Closed flag: close sets it to true and no code here resets it.
     */
    public boolean h;
    public BufferedSource i;
    public final Path c;
    public final FileSystem d;
    public final String e;
    public final Closeable f;

    public k_2(Path path, FileSystem fileSystem, String name, Closeable closeable) {
        this.c = path;
        this.d = fileSystem;
        this.e = name;
        this.f = closeable;
        // g is always null, so c() returns null.
        this.g = null;
    }

    @Override
    public final synchronized Path a() {
        if (!(!this.h)) {
            throw new IllegalStateException("closed".toString());
        }
        return this.c;
    }

    @Override
    public final synchronized BufferedSource e() {
        if (!(!this.h)) {
            throw new IllegalStateException("closed".toString());
        }
        BufferedSource bufferedSource = this.i;
        if (bufferedSource != null) {
            return bufferedSource;
        }
        BufferedSource buffer;
        try {
            buffer = Okio.buffer(this.d.source(this.c));
        } catch (IOException exception) {
            // The IOException escapes even though e declares none; i stays null, so a later call
            // tries to open the file again.
            throw sneakyThrow(exception);
        }
        this.i = buffer;
        return buffer;
    }

    @Override
    public final Path b() {
        // b goes through a, so it throws the same exception after close.
        return a();
    }

    @Override
    public final t_2.a_2 c() {
        return this.g;
    }

    @Override
    public final synchronized void close() {
        this.h = true;
        BufferedSource bufferedSource = this.i;
        if (bufferedSource != null) {
            ff.c_2.a(bufferedSource);
        }
        // Passed to ff.c_2.a after the cached source, and only when a closeable was given.
        Closeable closeable = this.f;
        if (closeable != null) {
            ff.c_2.a(closeable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
