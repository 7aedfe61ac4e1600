/*
 * Reads one variable-length value from input into an eight-byte buffer and decodes it.
 * consumedBytes adds up the bytes read over all calls. A zero first byte returns Long.MIN_VALUE
 * and is not counted.
 */
package app.varint;

import d5.i_2;

import java.io.IOException;

import app.dispatch2.u_2;

/**
 * Variable length long (VARINT) reader.
 */
public final class VarLongReader {

    public final u_2 buffer = new u_2(8);
    public int consumedBytes;

    public long readVarLong(i_2 input) throws IOException {

        input.a(buffer.a, 0, 1, false);

        int firstByte = buffer.a[0] & 0xFF;

        // A zero first byte carries no length marker
        if (firstByte == 0) return Long.MIN_VALUE;

        // mask moves right until it hits the first set bit, and length counts the extra bytes; for
        // example, 0x20 gives mask 0x20 and length 2.
        int mask = 0x80;
        int length = 0;

        for (int i = 0; i < 8; ++i) {
            if ((firstByte & mask) != 0) {
                length = i;
                break;
            }
            mask >>= 1;
        }

        // Clearing the marker bit leaves the rest of the first byte as the top of the value.
        long value = firstByte & ~mask;
        input.a(buffer.a, 1, length, false);

        for (int i = 0; i < length; ++i) {
            value = (value << 8) + (buffer.a[i + 1] & 0xFF);
        }

        consumedBytes += length + 1;

        return value;
    }
}
