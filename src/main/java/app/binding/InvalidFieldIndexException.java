/*
 * Conversion error whose message is built from a fixed prefix and the offending field index.
 */
package app.binding;

import androidx.lifecycle.t0_2;

public final class InvalidFieldIndexException extends ConversionException {
    public InvalidFieldIndexException(int i) {
        super(t0_2.a("An unknown field for index ", i));
    }
}
