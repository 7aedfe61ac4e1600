/*
 * Keeps a signed-in user's local sticker packs in step with the server and records a per-user
 * synced flag in preferences. Each sign-in event, and a user already logged in when the service is
 * built, runs syncPack. syncPack first drops packs owned by someone else, then marks every local
 * pack unsynced, then runs one sync job that fetches server packs and downloads and uploads in
 * parallel. Each sign-out deletes the local packs. syncState reports true for no user, a guest, or
 * a user whose flag is set.
 */
package app.sticker.sync

import app.auth.AppRepository
import app.auth.LocalDataSource
import app.auth.RemoteApi
import app.auth.StickerUploadRepository
import app.dorrotia.stickers.domain.data.entity.stickers.StickerPack
import app.result2.getOrNull
import app.flow.contract.PreferenceStore
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import n1.isGuest
import tallelio.LocalStickerPack
import app.user.User

class StickerPersistenceService(
    private val stickerPersistenceRepository: LocalDataSource,
    private val stickersApiRepository: RemoteApi,
    private val stickerStorageRepository: StickerUploadRepository,
    private val authRepository: AppRepository,
    private val preferencesManager: PreferenceStore,
) {
    /**
     * Latest sync coroutine; replaced under synchronized(this) after the previous one is
     * cancelled, so at most one sync job is tracked.
     */
    private var syncJob: Job? = null

    // The names the download and upload coroutines use.
    internal val persistenceRepository get() = stickerPersistenceRepository
    internal val storageRepository get() = stickerStorageRepository
    internal val apiRepository get() = stickersApiRepository

    /**
     * Re-evaluated whenever the login state or any preference changes; the initial value uses the
     * current login state, so collectors get an answer before the first emission.
     */
    val syncState: StateFlow<Boolean> = combine(
        authRepository.observeLoginState(),
        preferencesManager.observeChanges(),
    ) { loginState, changes ->
        loginState == null || loginState.isGuest || isSynced(loginState.id)
    }.stateIn(
        scope = GlobalScope,
        started = SharingStarted.Eagerly,
        initialValue = authRepository.observeLoginState().value.let { loginState ->
            loginState == null || loginState.isGuest || isSynced(loginState.id)
        }
    )

    init {
        authRepository.observeSignOut()
            .onEach { deleteStalePacks() }
            .launchIn(GlobalScope)

        authRepository.observeSignIn()
            .onEach { syncPack(it) }
            .launchIn(GlobalScope)

        // Covers a user who is already logged in at construction, in addition to later sign-in
        // events.
        GlobalScope.launch {
            authRepository.observeLoginState().value?.let { syncPack(it) }
        }
    }

    internal suspend fun syncPack(user: User) {
        if (user.isGuest) return

        // Reset to false before syncing, so syncState reads unsynced until the job writes the
        // result; for id "42" the key is "42-sign-in-synced".
        preferencesManager.putBoolean(user.id + "-sign-in-synced", false)
        // Deletes the packs owned by another user
        clearOtherUserPacks(user.id)
        // Marks every local pack as not synced
        markLocalPacksAsNotSync()
        // Syncs the local packs with server packs
        syncStickersWithServer(user)
    }

    internal suspend fun deleteStalePacks() {
        // Every pack returned here is deleted on each sign-out.
        val allPacks = stickerPersistenceRepository.getAllFiltered(filter = null)
        allPacks.forEach { pack -> stickerPersistenceRepository.deleteById(pack.id) }
    }

    /**
     * Delete the packs on which the current user is not the owner.
     */
    suspend fun clearOtherUserPacks(userId: String) {
        // Packs with a null ownerId are kept.
        val allPacks = stickerPersistenceRepository.getAllFiltered(filter = null)
        allPacks.forEach { pack ->
            val ownerId = pack.ownerId
            if (ownerId != null && ownerId != userId)
                stickerPersistenceRepository.deleteById(pack.id)
        }
    }

    fun isSynced(user: String): Boolean {
        return preferencesManager.getBoolean(user + "-sign-in-synced", false)
    }

    suspend fun markLocalPacksAsNotSync() {
        stickerPersistenceRepository.getAllFiltered(null)
            .forEach { stickerPersistenceRepository.insert(it.copy(isSynced = false)) }
    }

    suspend fun syncStickersWithServer(user: User) {

        // The lock covers only the cancel and launch; join runs outside it, so other callers are
        // not blocked for the whole sync.
        val job = synchronized(this) {
        syncJob?.cancel()

        GlobalScope.launch {
            // If the server result is null, the job ends without writing the flag, which stays
            // false from syncPack.
            val recommendedPacks = stickersApiRepository.getMyStickerPacks().getOrNull() ?: return@launch

            val localPacks = stickerPersistenceRepository.getAllFiltered(null)

            // Download and upload run concurrently against the same snapshot of local and remote
            // packs.
            val downloadPacksJob = async {
                downloadPacks(user.id, recommendedPacks, localPacks)
            }
            val uploadPacksJob = async {
                uploadPacks(user.id, localPacks, recommendedPacks)
            }

            val isDownloaded  = downloadPacksJob.await()
            val isUploaded = uploadPacksJob.await()

            // Stored true only when both steps succeed; download true and upload false stores
            // false.
            preferencesManager.putBoolean(user.id + "-sign-in-synced", isDownloaded && isUploaded)
        }.also { syncJob = it }
        }
        job.join()
    }

    private suspend fun downloadPacks(
        userId: String,
        remotePacks: List<StickerPack>,
        localPacks: List<LocalStickerPack>,
    ): Boolean = coroutineScope {
        // The helper receives this service to reach the repositories exposed above and reports
        // success as a Boolean.
        with(DownloadPacksCoroutine(this@StickerPersistenceService, remotePacks, localPacks, userId)) { downloadPacks() }
    }

    private suspend fun uploadPacks(
        userId: String,
        localPacks: List<LocalStickerPack>,
        remotePacks: List<StickerPack>,
    ): Boolean = coroutineScope {
        with(UploadPacksCoroutine(this@StickerPersistenceService, localPacks, remotePacks, userId)) { uploadPacks() }
    }

}
