package app.sticker.webp

/**
 * Second argument passed to onChange is always true, whatever the event.
 */
class ZeroPositionCallback(
    private val onChange: (Int, Boolean) -> Unit,
) : (e1.c_2) -> Unit {
    // The event's position is not used; the callback always reports 0.
    override fun invoke(event: e1.c_2) {
        onChange(0, true)
    }
}
