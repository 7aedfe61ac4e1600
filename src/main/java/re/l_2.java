/*
 * Okio source that copies the delegate's bytes unchanged except for one two-byte value following
 * each occurrence of the marker d. It keeps a lookahead buffer c, topped up by request. read
 * copies everything up to and including each marker to sink. Then, if the little-endian value in
 * the second and third bytes after the marker is below 2 and the fifth byte is 0, it rewrites that
 * value as 10.
 */
package re;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import okio.ForwardingSource;

public final class l_2 extends ForwardingSource {
    public final Buffer c = new Buffer();
    @Deprecated
    public static final ByteString d = ByteString.Companion.decodeHex("0021F904");

    public l_2(BufferedSource bufferedSource) {
        super(bufferedSource);
    }

    /**
     * Returns true when c already holds byteCount bytes. Otherwise it reads only the shortfall
     * from the delegate, and a short read or end of stream gives false.
     */
    public final boolean request(long byteCount) throws IOException {
        if (this.c.size() >= byteCount) {
            return true;
        }
        long bytes_to_read = byteCount - this.c.size();
        return super.read(this.c, bytes_to_read) == bytes_to_read;
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws IOException {
        request(byteCount);
        if (this.c.size() == 0L) {
            // An empty c means end of stream, except for a zero-byte request, which returns 0.
            return byteCount == 0L ? 0L : -1L;
        }
        long total_bytes_read = 0L;
        while (true) {
            long graphic_control_extension_start_index = -1L;
            do {
                // Scanning resumes one past each candidate byte whose following bytes do not form
                // the whole marker.
                graphic_control_extension_start_index = this.c.indexOf(d.getByte(0), graphic_control_extension_start_index + 1L);
            } while (graphic_control_extension_start_index != -1L && (!request(d.size()) || !this.c.rangeEquals(graphic_control_extension_start_index, d)));
            if (graphic_control_extension_start_index != -1L) {
                // A Graphic Control Extension block is found.
                long bytes_read = this.c.read(sink, graphic_control_extension_start_index + 4);
                if (bytes_read < 0L) {
                    bytes_read = 0L;
                }
                total_bytes_read += bytes_read;
                // Example: bytes b0 01 00 b3 00 after the marker give the value 1, so sink gets b0
                // 0A 00, and b3 00 stay in c for the next scan.
                if (request(5L) && this.c.getByte(4L) == 0 && ((this.c.getByte(2L) & 0xFF) << 8 | (this.c.getByte(1L) & 0xFF)) < 2) {
                    // Replace a frame delay below 2 with 10.
                    sink.writeByte(this.c.getByte(0L));
                    sink.writeByte(10);
                    sink.writeByte(0);
                    this.c.skip(3L);
                }
            } else {
                // No more Graphic Control Extension found.
                if (total_bytes_read < byteCount) {
                    // After the last marker, copies at most the remainder of byteCount; -1 is
                    // returned only if nothing was copied in this call.
                    long bytes_read = this.c.read(sink, byteCount - total_bytes_read);
                    if (bytes_read < 0L) {
                        bytes_read = 0L;
                    }
                    total_bytes_read += bytes_read;
                }
                return total_bytes_read == 0L ? -1L : total_bytes_read;
            }
        }
    }
}
