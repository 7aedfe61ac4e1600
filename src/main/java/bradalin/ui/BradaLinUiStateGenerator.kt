package bradalin.ui

/**
 * Built per request in the BradaLinFragment scope of CreateStickerModule; no other code in the
 * first commit calls a member of it, so it carries none.
 */
class BradaLinUiStateGenerator
