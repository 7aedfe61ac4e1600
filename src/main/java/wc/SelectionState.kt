package wc

import androidx.lifecycle.ViewModel

/**
 * Carries a list position and the kind of media selection made there.
 */
class SelectionState(val position: Int, val selectionType: MediaSelectionType) : ViewModel() {
    /** The most items that may be picked (the picker's "limit" extra). */
    val selectionLimit: Int get() = position

    /** Whether images or animations are listed. */
    val scope: MediaSelectionType get() = selectionType
}
