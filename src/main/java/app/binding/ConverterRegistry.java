/*
 * Produces a T from a converter and a string, and a string from an encoder and a value.
 */
package app.binding;

public interface ConverterRegistry extends DescriptorProvider {
    public abstract <T> T resolve(Converter<? extends T> converter, String str);

    public abstract <T> String describe(Encoder<? super T> encoder, T value);
}
