/*
 * Combines encoding and decoding of T behind one shared schema descriptor.
 */
package app.binding;

import schema.Descriptor;

public interface BidirectionalConverter<T> extends Encoder<T>, Converter<T> {
    @Override // app.binding.Converter
    public abstract Descriptor getDescriptor();
}
