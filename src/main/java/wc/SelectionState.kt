package wc

import androidx.lifecycle.w0_2

/**
 * Carries a list position and the kind of media selection made there.
 */
class SelectionState(val position: Int, val selectionType: MediaSelectionType) : w0_2()
