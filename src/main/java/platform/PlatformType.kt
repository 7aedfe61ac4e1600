package platform

/** Messenger a sticker pack is added to or shared with. */
enum class PlatformType { WHATSAPP, WHATSAPP_BUSINESS, TELEGRAM }
