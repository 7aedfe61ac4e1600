/*
 * Reads the emoji code list from EmojiCodes.emojis on the IO dispatcher, away from the caller's
 * thread.
 */
package brileren

import android.content.Context
import emoji.EmojiCodes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EmojiLoadUseCase(context: Context) {

    suspend fun invoke(): List<String> = withContext(Dispatchers.IO) {
        EmojiCodes.emojis.value
    }
}
