/*
 * Two outcomes of a length check: Success or InvalidLength.
 */
package app.validation;

public enum LengthCheck {
    Success,
    InvalidLength;

    LengthCheck() {
    }
}
