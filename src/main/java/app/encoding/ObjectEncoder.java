package app.encoding;

/** An {@link Encoder} that works with objects. */
public interface ObjectEncoder<T> extends Encoder<T, ObjectEncoderContext> {}
