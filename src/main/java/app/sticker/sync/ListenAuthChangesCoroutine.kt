/*
 * Listening for a user passes that user to the service's pack sync.
 */
package app.sticker.sync

import app.user.User

class ListenAuthChangesCoroutine(
    private val service: StickerPersistenceService
) {
    suspend fun listen(user: User) {
        service.syncPack(user)
    }
}
