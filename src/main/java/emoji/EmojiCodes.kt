package emoji

/**
 * Emoji List
 */
object EmojiCodes {

    /**
     * Holds the Lazy itself, not the list, so callers read it through value.
     */
    val emojis = lazy(EmojiListInitializer)
}
