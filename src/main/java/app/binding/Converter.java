/*
 * Reads a T from an input source, described by a schema descriptor.
 */
package app.binding;

import codec.InputSource;
import schema.Descriptor;

public interface Converter<T> {
    public abstract Descriptor getDescriptor();

    public abstract T decode(InputSource input);
}
