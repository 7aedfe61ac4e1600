package app.validation

/**
 * Immutable UI state holder for the create/edit pack screen.
 *
 * @property isNewPack Whether a new pack is being created rather than an existing one edited.
 * @property packName The current pack name.
 * @property isPublic Whether the pack is public.
 * @property tags The pack's tags.
 * @property nameValidation Validation result for the pack name; null when there is none.
 * @property saving Whether a save is in progress.
 */
data class CreatePackState(
    val isNewPack: Boolean,
    val packName: String = "",
    val isPublic: Boolean = false,
    val tags: List<String> = emptyList(),
    val nameValidation: LengthCheck? = null,
    val saving: Boolean = false
)
