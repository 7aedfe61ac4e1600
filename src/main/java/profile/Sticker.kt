/*
 * Describes one sticker by the string form of its image URI.
 */
package profile

data class Sticker(
    val imageUri: String
)
