package app.dorrotia.ui

import e0.l0_2

/**
 * This is a suspend function, so it must run inside a coroutine, such as the one
 * IndexChangeLauncher launches.
 */
suspend fun UserContentLaunchedEffect(lazyState: l0_2, index: Int) {
    lazyState.r(index)
}
