/*
 * Removes a pack: it reads the pack and deletes its local record, and when a token exists it also
 * deletes the pack directory on disk and, if online, the remote copy. Each stage can end early
 * with a SyncResult.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import android.content.Context
import app.flow.contract.ActiveContract
import app.auth.AppRepository
import app.auth.LocalDataSource
import app.auth.RemoteApi
import app.result2.Result2
import app.dorrotia.typeutil.ComposeUpdateUtils

class StickerSyncer(
  private val context: Context,
  private val authRepository: AppRepository,
  private val stickerPersistenceRepository: LocalDataSource,
  private val stickersApiRepository: RemoteApi,
  private val connectivityManager: ActiveContract
) {
  suspend operator fun invoke(packId: String): SyncResult {
    val pack = stickerPersistenceRepository.deleteByName(packId) ?: return SyncResult.NotFound
    // Without a token, only the local record is removed and Success is returned; the file and
    // remote steps are not reached.
    val userId = authRepository.getToken() ?: run {
      stickerPersistenceRepository.deleteById(pack.id)
      return SyncResult.Success
    }
    stickerPersistenceRepository.deleteById(pack.id)
    val packDir = ComposeUpdateUtils.packDir(context, packId)
    if (!packDir.deleteRecursively()) {
      return SyncResult.IOError
    }
    if (!connectivityManager.isActive()) {
      return SyncResult.NotSynced
    }
    // Any remote result other than Result2.Success maps to NotSynced.
    return when (stickersApiRepository.deleteUserStickerPack(userId, packId)) {
      is Result2.Success -> SyncResult.Success
      else -> SyncResult.NotSynced
    }
  }

  enum class SyncResult { Success, IOError, NotSynced, NotFound }
}
