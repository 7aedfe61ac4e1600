/*
 * Returns a Compose State's numeric value as a Float on each call.
 */
package app.feed.ui

internal class FloatValueProvider(private val valueState: androidx.compose.runtime.State<*>) : () -> Float {
    override fun invoke() = (valueState.value as Number).toFloat()

}
