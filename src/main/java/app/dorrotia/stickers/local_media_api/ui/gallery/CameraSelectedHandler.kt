package app.dorrotia.stickers.local_media_api.ui.gallery

/** The camera tile of the gallery: asks the gallery to open the camera. */
class CameraSelectedHandler(private val viewModel: GalleryViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.openCamera.value = Unit
    }
}
