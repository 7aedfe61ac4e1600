/*
 * Holds a section's id, a map of names, a default name and an authentication flag.
 */
package app.feed.ui

data class SectionItem(
    val id: String,
    val names: Map<String, String>,
    val defaultName: String,
    val requiresAuth: Boolean
)
