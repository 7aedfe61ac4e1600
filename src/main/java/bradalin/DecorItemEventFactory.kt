package bradalin

/**
 * Scoped once per BradaLinFragment scope in CreateStickerModule; no other code in the first commit
 * calls a member of it, so it carries none.
 */
class DecorItemEventFactory
