/*
 * Reads a variable-length integer whose byte count is set by the highest set bit of its first
 * byte, then joins the bytes big-endian. readVarInt keeps progress in state: 1 means the first
 * byte is already in buffer and length is known, so the next call reads only the rest. decodeValue
 * is static and works on any buffer that already holds the bytes.
 */
package app.varint;

import d5.i_2;

import java.io.IOException;

/**
 * Variable length integer (VARINT) reader.
 */
public final class VarIntReader {

    /**
     * Length marker bits of the first byte; a marker found at index i means a length of i + 1 bytes.
     */
    public static final long[] MASKS = new long[]{ 0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01 };

    /**
     * Eight bytes, the longest length a marker can give.
     */
    public final byte[] buffer = new byte[8];

    public int state;

    public int length;

    public long readVarInt(i_2 input, boolean allowEndOfInput, boolean unsigned, int preferredMaxLength) throws IOException {

        // offset counts bytes already held: 0 on a fresh read, 1 once the first byte is stored.
        int offset = state;

        if (state == 0) {

            if (!input.d(buffer, 0, 1, allowEndOfInput)) {
                // If the first-byte read reports false, -1 is returned and state stays 0.
                return -1;
            }

            int firstByte = buffer[0] & 0xFF;

            int length = -1;

            for (int i = 0; i < 8; ++i) {

                long mask = MASKS[i];

                // Example: first byte 0x40 fails 0x80, then matches 0x40 at i = 1, giving a length
                // of 2.
                if ((firstByte & mask) != 0) {
                    length = i + 1;
                    break;
                }
            }

            this.length = length;

            // Only a zero first byte has no set bit, so only that case throws.
            if (length == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }

            offset = 1;
            state = 1;
        }

        final int length = this.length;

        // Longer than the caller allows
        if (length > preferredMaxLength) {
            // Resetting state drops the stored first byte, so after -2 the next call starts from a
            // new first byte.
            state = 0;
            return -2;
        }

        // Reads the remaining length - offset bytes after the first; a one-byte value needs
        // nothing more.
        if (length != offset) {
            final int truncatedBytes = length - offset;
            input.d(buffer, offset, truncatedBytes, false);
        }

        state = 0;
        return decodeValue(buffer, this.length, unsigned);
    }

    public static long decodeValue(byte[] buffer, int length, boolean unsigned) {

        long value = buffer[0] & 0xFF;

        // Strips the length marker bit from the first byte
        if (unsigned) {
            long mask = MASKS[length - 1];
            value &= (~mask);
        }

        // Example: length 2, bytes 0x40 0x05. Unsigned clears the marker and gives 5; signed keeps
        // it and gives 0x4005.
        for (int i = 1; i < length; ++i) {

            value <<= 8;
            value |= (buffer[i] & 0xFF);
        }

        return value;
    }
}
