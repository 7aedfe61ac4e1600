package packs

/** The Telegram bot was blocked by the user, so the pack can't be sent to Telegram. */
class BotBlockedException : Exception("BotBlocked")
