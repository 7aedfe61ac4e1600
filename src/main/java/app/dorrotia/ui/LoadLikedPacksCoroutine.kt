package app.dorrotia.ui

import app.result2.Result2

/**
 * Загружает любимые паки и, если пользователь зарегистрирован (SignedUp),
 * подставляет их в состояние.
 */
internal suspend fun MyUserViewModel.loadLikedPacks() {
    // Берём текущий API
    val api = sessionStore

    // The session API is read once, before the request.
    val result = api.getLikedPacks()

    // On any non-success result the state is left unchanged.
    if (result !is Result2.Success) {
        // Можно логировать / показывать ошибку в UI, но здесь просто выходим
        return
    }

    // Конвертим ответ в список UI-паков
    val packsResponse = result.value

    // size is fixed at 30 for every pack. The current user is read only after the request, so a
    // state that left SignedUp meanwhile is not overwritten.
    val newPacks = packsResponse.stickerPacks.map { pack ->
        LikedStickerPack2(
            identifier = pack.id,
            size = 30,
            name = pack.name,
            downloadCount = pack.downloadCount,
            viewCount = pack.viewCount,
            likeCount = pack.likesCount,
            stickers = pack.stickers.map { it.imagePath }
        )
    }

    // Обновляем данные только для SignedUp-состояния
    val signedCurrent = mutableState.value.user as? UserState.SignedUpUser ?: return

    // Создаём новый SignedUp c обновлённым списком через copy
    setState(mutableState.value.copy(user = signedCurrent.copy(likedPacks = newPacks)))
}
