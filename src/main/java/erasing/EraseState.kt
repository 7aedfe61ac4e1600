/*
 * One stroke's id, width, hardness, points and erasing flag, compared by value.
 */
package erasing

data class EraseState(
    val id: String,
    val strokeWidth: Float,
    val hardnessSize: Float,
    val erasingPoints: List<StrokePoint>,
    val erasing: Boolean
)
