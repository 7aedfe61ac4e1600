/*
 * Supplies a shared no-argument callback whose body does nothing when invoked.
 */
package app.packdetail

internal val NoOpAction: () -> Unit = {}
