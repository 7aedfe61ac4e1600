/*
 * No-op scratch click for the regular options preview content.
 */
package app.mediapicker

object PreviewRegularOptionsScratchAction : Function0<Unit> { override fun invoke() {} }
