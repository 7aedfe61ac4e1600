/*
 * Unchecked conversion error; as an IllegalArgumentException subclass, it is also caught by
 * argument-error handlers.
 */
package app.binding;

public class ConversionException extends IllegalArgumentException {
    public ConversionException(String str) {
        super(str);
    }

    public ConversionException(String str, ConversionError cause) {
        super(str, cause);
    }
}
