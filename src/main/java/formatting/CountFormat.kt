package formatting

import java.util.Locale

/**
 * A count as the pack cards show it: up to 999 as it is, then in thousands ("1.2K") and millions
 * ("3.4M") with one decimal, dropped when it is 0 ("12K").
 */
fun formatCount(count: Int): String = when {
    count < 1_000 -> count.toString()
    count < 1_000_000 -> compact(count / 1_000.0, "K")
    else -> compact(count / 1_000_000.0, "M")
}

private fun compact(value: Double, suffix: String): String {
    val text = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10)
    return text.removeSuffix(".0") + suffix
}
