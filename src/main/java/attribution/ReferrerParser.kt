package attribution

import java.net.URLDecoder

/**
 * Splits an install referrer ("utm_source=x&utm_medium=y&...") into its parameters, in order.
 * Values are URL-decoded; a parameter without '=' gets an empty value.
 */
fun parseReferrer(referrer: String): LinkedHashMap<String, String> {
    val params = LinkedHashMap<String, String>()
    for (part in referrer.split('&')) {
        if (part.isEmpty()) continue
        val eq = part.indexOf('=')
        val key = if (eq < 0) part else part.substring(0, eq)
        val value = if (eq < 0) "" else part.substring(eq + 1)
        params[URLDecoder.decode(key, "UTF-8")] = URLDecoder.decode(value, "UTF-8")
    }
    return params
}
