/*
 * Returns a copy of the state with packsAreSynced set to the given flag and every other field
 * unchanged.
 */
package app.dorrotia.ui

fun updateLoading(state: UserScreenState, isLoading: Boolean) =
    state.copy(packsAreSynced = isLoading)
