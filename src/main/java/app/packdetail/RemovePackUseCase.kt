package app.packdetail

import android.content.Context
import app.auth.LocalDataSource

class RemovePackUseCase(
    private val context: Context,
    private val persistenceRepository: LocalDataSource,
) {
    /**
     * Removes the pack identified by the [identifier].
     *
     * @param identifier pack identifier.
     * @return false when no stored pack has this identifier.
     */
    suspend operator fun invoke(identifier: String): Boolean {
        // Returns false with no further removal when no stored pack matches.
        val pack = persistenceRepository.deleteByName(identifier)
            ?: return false
        persistenceRepository.deleteById(pack.id)
        // After both local deletes, the result of removeFromWhatsApp becomes the return value.
        return removeFromWhatsApp(context, identifier)
    }
}
