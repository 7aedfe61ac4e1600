/*
 * Lets ObjectBox store a string list as one space-joined string, so ["a","b"] is saved as "a b",
 * and splits it back into a list when the entity is loaded.
 */
package app.dorrotia.stickers.sticker_persistence.utils.covnerters

import io.objectbox.converter.PropertyConverter

class StringListConverter : PropertyConverter<List<String>, String?> {
    override fun convertToDatabaseValue(entityProperty: List<String>): String? {
        return entityProperty.joinToString(separator = " ")
    }

    override fun convertToEntityProperty(databaseValue: String?): List<String> {
        return when {
            // A null or blank value maps to an empty list, because splitting "" would give a list
            // holding one empty string.
            databaseValue == null || databaseValue.isBlank() -> {
                emptyList()
            }
            else -> {
                databaseValue.split(" ")
            }
        }

    }
}
