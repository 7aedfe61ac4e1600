package app.mediapicker

import androidx.compose.runtime.Composer

/**
 * Bottom sheet content composable.
 * Creates CreateStickerMenu with callbacks for each option.
 */
internal class ImagePickerContent(
    private val picker: CreateStickerBottomSheetFragment
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // When the flags report no change and the composer allows skipping, the earlier output is
        // reused and nothing below runs.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Read again on each composition. Each lazy value must hold a Boolean, or the cast
            // throws.
            val canCreateStatic = picker.regularAvailableLazy.value as Boolean
            val canCreateAnimated = picker.animAvailableLazy.value as Boolean
            val canUseAi = picker.aiAvailableLazy.value as Boolean

            // The six callbacks are positional. Swapping two lambdas swaps which CreateOption is
            // reported.
            CreateStickerMenu(
                4096,
                picker.backPressedDispatcher,
                composer,
                {
                    picker.dismissWithResult(CreateStickerBottomSheetFragment.CreateOption.STATIC_FROM_GALLERY)
                },
                {
                    picker.dismissWithResult(CreateStickerBottomSheetFragment.CreateOption.STATIC_GIF)
                },
                {
                    picker.dismissWithResult(CreateStickerBottomSheetFragment.CreateOption.STATIC_FROM_SCRATCH)
                },
                {
                    picker.dismissWithResult(CreateStickerBottomSheetFragment.CreateOption.ANIMATED_GIF)
                },
                {
                    picker.dismissWithResult(CreateStickerBottomSheetFragment.CreateOption.ANIMATED_FROM_GALLERY)
                },
                {
                    picker.dismissWithResult(CreateStickerBottomSheetFragment.CreateOption.AI)
                },
                canCreateStatic,
                canCreateAnimated,
                canUseAi
            )
        }
    }
}
