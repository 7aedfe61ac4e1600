/*
 * Sealed set of screen states: a chosen image URI, image results with ratio and selection, or a
 * style list with its selected id.
 */
package ai.stylize

sealed interface ImageUiState {
    class ImageUriState(val imageUri: String) : ImageUiState
    data class ImageResult(
        val images: List<String>,
        val imageRatio: Float,
        val selectedImageUrl: String?,
    ) : ImageUiState

    data class StylePickerState(
        val styles: List<Style>,
        val selectedStyleId: String?,
    ) : ImageUiState {
        /**
         * Prints under the name StylePicker rather than the class name.
         */
        override fun toString(): String {
            return "StylePicker(styles=$styles, selectedStyleId=$selectedStyleId)"
        }
    }
}
