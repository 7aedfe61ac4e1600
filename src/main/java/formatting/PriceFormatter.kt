package formatting

import java.text.NumberFormat

/**
 * Formats token amounts and prices for display.
 */
object PriceFormatter {
    /** A whole amount with the locale's digit grouping, e.g. 12500 as "12,500" in English. */
    fun formatAmount(amount: Int): String = NumberFormat.getIntegerInstance().format(amount.toLong())
}
