package app.encoding;

/**
 * An {@link Encoder} that is able to encode values whose encoding is represented by a single value.
 */
public interface ValueEncoder<T> extends Encoder<T, ValueEncoderContext> {}
