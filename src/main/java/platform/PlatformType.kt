package platform

/** Messenger a sticker pack is added to or shared with. */
enum class PlatformType {
    WHATSAPP, WHATSAPP_BUSINESS, TELEGRAM;

    companion object {
        // TypeUtils.getPlatformName, which AnalyticsTracker names; TypeUtils is not built (README).
        @JvmStatic
        fun getPlatformName(type: PlatformType): String {
            // This when is exhaustive, so a new PlatformType value fails to compile until it is
            // mapped here.
            return when (type) {
                PlatformType.WHATSAPP -> "whatsapp"
                PlatformType.WHATSAPP_BUSINESS -> "whatsapp-business"
                PlatformType.TELEGRAM -> "telegram"
            }
        }
    }
}
