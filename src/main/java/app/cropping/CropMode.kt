package app.cropping

/**
 * The crop screen's navigation items: the shape crop, the manual (freehand) crop, the on-device
 * auto erase, the flip menu and the remote background removal.
 */
enum class CropMode {
    Crop,
    Manual,
    AutoErase,
    Flip,
    RemoteBGErase,
}
