/*
 * Exposes whether EmojiCompat has finished loading as a Boolean state. If loading is still
 * pending, the state starts false and an init callback flips it to true, then swaps emojiState for
 * a constant.
 */
package app.text

import androidx.compose.ui.platform.p2_2
import androidx.emoji2.text.EmojiCompat
import app.compose.State
import app.state.mutableValueOf

class EmojiStateHolder {

    /**
     * EmojiCompat.get() throws unless EmojiCompat is configured, so the state is built only in
     * that case and stays null otherwise.
     */
    @JvmField
    var emojiState: State<Boolean>? = if (EmojiCompat.isConfigured()) createEmojiState() else null

    fun createEmojiState(): State<Boolean> {
        val emojiCompat = EmojiCompat.get()
        return if (emojiCompat.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            ConstantState(true)
        } else {
            val mutableStateFlow = mutableValueOf(false)
            emojiCompat.registerInitCallback(object : EmojiCompat.InitCallback() {

                override fun onInitialized() {
                    mutableStateFlow.value = true
                    emojiState = ConstantState(true)
                }

                override fun onFailed(throwable: Throwable?) {
                    emojiState = p2_2.k
                }
            })
            mutableStateFlow
        }
    }
}
