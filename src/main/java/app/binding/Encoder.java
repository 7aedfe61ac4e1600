/*
 * Writes a T value to an output sink, described by a schema descriptor.
 */
package app.binding;

import codec.OutputSink;
import schema.Descriptor;

public interface Encoder<T> {
    public abstract Descriptor getDescriptor();

    public abstract void encode(OutputSink output, T value);
}
