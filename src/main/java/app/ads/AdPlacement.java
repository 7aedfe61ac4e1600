/*
 * Names where ads are shown; the single value is the token-refill slot.
 */
package app.ads;

public enum AdPlacement {
    TOKEN_REFILL
}
