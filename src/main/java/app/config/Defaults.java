/*
 * Holds one shared constant, a boxed Integer default of one.
 */
package app.config;

public final class Defaults {

    public static final Integer DEFAULT_VALUE = 1;
}
