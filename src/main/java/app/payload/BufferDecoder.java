/*
 * Turns a buffer into a single-entry Metadata whose entry is a ResourceEntry read field by field
 * from the buffer's bytes.
 */
package app.payload;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

import app.dispatch2.PackMapper;

import decoding.MetadataInputBuffer;

import playback.Metadata;

public final class BufferDecoder extends android.support.v4.media.a_2 {

    @Override
    public final Metadata v0(MetadataInputBuffer composer, ByteBuffer buffer) {
        // Two strings and two longs, followed by the remaining bytes as the payload.
        PackMapper unpacker = new PackMapper(buffer.array(), buffer.limit());
        ResourceEntry resourceEntry = new ResourceEntry(
                Objects.requireNonNull(unpacker.readString()),
                Objects.requireNonNull(unpacker.readString()),
                unpacker.readLong(),
                unpacker.readLong(),
                Arrays.copyOfRange(unpacker.data, unpacker.position, unpacker.limit)
        );
        return new Metadata(new Metadata.Entry[]{resourceEntry});
    }
}
