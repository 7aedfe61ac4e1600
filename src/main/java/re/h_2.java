/*
 * InputStream wrapper that forwards every read, skip and close to c but answers available() from d
 * instead of the delegate. Each of the three read methods sets d to 0 once the delegate returns
 * -1. Callers polling available() therefore see a large count until end of stream and 0 after it.
 * skip never changes d.
 */
package re;

import java.io.IOException;
import java.io.InputStream;

public final class h_2 extends InputStream {

    public final InputStream c;
    // Reported by available() until the end of the stream is reached.
    public int d = 1073741824;

    public h_2(InputStream delegate) {
        this.c = delegate;
    }

    @Override
    public final int available() {
        return this.d;
    }

    @Override
    public final void close() throws IOException {
        this.c.close();
    }

    @Override
    public final int read() throws IOException {
        int read = this.c.read();
        if (read == -1) {
            this.d = 0;
        }
        return read;
    }

    @Override
    public final long skip(long count) throws IOException {
        return this.c.skip(count);
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        int read = this.c.read(buffer);
        if (read == -1) {
            this.d = 0;
        }
        return read;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int read = this.c.read(buffer, offset, length);
        if (read == -1) {
            this.d = 0;
        }
        return read;
    }
}
