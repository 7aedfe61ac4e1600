package selection

/**
 * Told by a selectable row that the item at a position wants to be selected (true) or
 * deselected (false).
 */
interface ItemSelectionListener : (Int, Boolean) -> Unit
