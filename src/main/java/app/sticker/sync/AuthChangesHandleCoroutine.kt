/*
 * Invoking this object asks the persistence service to delete stale packs.
 */
package app.sticker.sync

class AuthChangesHandleCoroutine(private val service: StickerPersistenceService) {
    suspend operator fun invoke() {
        service.deleteStalePacks()
    }
}
