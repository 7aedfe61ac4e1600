/*
 * Supplies a callback taking a User that ignores its argument and does nothing.
 */
package app.packdetail

internal val NoOpUserHandler: (User) -> Unit = {}
