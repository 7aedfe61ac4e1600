package app.profile

/**
 * One-off events of the edit-profile screen (picking and cropping photos, saving, closing). Objects
 * carry no data; the picked and cropped images carry their URI.
 */
sealed class SettingsAction {
    object Close : SettingsAction()
    object PickProfile : SettingsAction()
    object PickCover : SettingsAction()
    class PickedProfile(val uri: String) : SettingsAction()
    class PickedCover(val uri: String) : SettingsAction()
    object PickImage : SettingsAction()
    object PickVideo : SettingsAction()
    object ShowProgress : SettingsAction()
    object DismissProgress : SettingsAction()
    object ShowError : SettingsAction()
    object SaveSuccess : SettingsAction()
    object SaveSucceeded : SettingsAction()
    object SaveFailed : SettingsAction()
    class StartAvatarCrop(val uri: String) : SettingsAction()
    class StartBannerCrop(val uri: String) : SettingsAction()
}
