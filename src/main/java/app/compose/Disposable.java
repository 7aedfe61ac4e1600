/*
 * Single-method contract: implementers act on one no-argument dispose call.
 */
package app.compose;

public interface Disposable {
    void dispose();
}
