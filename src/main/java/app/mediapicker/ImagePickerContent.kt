/*
 * Builds the create-sticker menu for the bottom sheet fragment. Six option callbacks each close
 * the fragment through dismissWithResult, each with a different Result. Three availability flags
 * read from the fragment are passed as the menu's show parameters, and the fragment's back
 * dispatcher is handed to the menu as well.
 */
package app.mediapicker

import androidx.compose.runtime.Composable

/**
 * Bottom sheet content composable.
 * Creates CreateStickerMenu with callbacks for each option.
 */
@Composable
internal fun ImagePickerContent(
    picker: CreateStickerBottomSheetFragment<*>
) {
            // Read again on each composition.
            val canCreateStatic = picker.regularAvailableLazy
            // Each flag goes to the show parameter of the same kind below: static to showRegular,
            // animated to showAnimated and AI to showAI.
            val canCreateAnimated = picker.animAvailableLazy
            val canUseAi = picker.aiAvailableLazy

            // Each callback reports its own Result; swapping two lambdas swaps which Result is
            // reported.
            CreateStickerMenu(
                dispatcher = picker.backPressedDispatcher,
                onStaticPhoto = {
                    picker.dismissWithResult(CreateStickerBottomSheetFragment.Result.STATIC_FROM_GALLERY)
                },
                onStaticGif = {
                    picker.dismissWithResult(CreateStickerBottomSheetFragment.Result.STATIC_GIF)
                },
                onStaticFromScratch = {
                    picker.dismissWithResult(CreateStickerBottomSheetFragment.Result.STATIC_FROM_SCRATCH)
                },
                onAnimatedGif = {
                    picker.dismissWithResult(CreateStickerBottomSheetFragment.Result.ANIMATED_GIF)
                },
                onAnimatedGallery = {
                    picker.dismissWithResult(CreateStickerBottomSheetFragment.Result.ANIMATED_FROM_GALLERY)
                },
                onAI = {
                    picker.dismissWithResult(CreateStickerBottomSheetFragment.Result.AI)
                },
                showRegular = canCreateStatic,
                showAnimated = canCreateAnimated,
                showAI = canUseAi
            )
}
