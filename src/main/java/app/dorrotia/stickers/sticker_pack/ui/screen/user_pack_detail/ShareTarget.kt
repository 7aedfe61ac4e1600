package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

/**
 * Target of a share action: either a specific platform or a share mode.
 */
sealed interface ShareTarget {
  /**
   * Sharing to a specific platform.
   */
  class PlatformShareTarget(val platform: ActionAvailability) : ShareTarget

  /**
   * Sharing in the given mode.
   */
  class ModeShareTarget(val mode: Int) : ShareTarget
}
