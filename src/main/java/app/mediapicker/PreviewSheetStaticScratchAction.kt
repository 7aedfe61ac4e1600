/*
 * No-op from-scratch click for the whole sheet preview content.
 */
package app.mediapicker

object PreviewSheetStaticScratchAction : Function0<Unit> { override fun invoke() {} }
