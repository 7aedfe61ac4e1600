/*
 * Album row for the spinner; isNamed false selects a fixed label.
 */
package app.gallery.ui

class Album(val id: Long, val name: String, val imageUri: String, val isNamed: Boolean) {
}
