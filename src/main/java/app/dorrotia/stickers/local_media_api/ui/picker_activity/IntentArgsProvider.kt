/*
 * Builds dependency parameters from the activity's current launch intent, parsing it again on
 * every call.
 */
package app.dorrotia.stickers.local_media_api.ui.picker_activity

import org.koin.core.parameter.ParametersHolder

internal class IntentArgsProvider(private val activity: MediaPickerActivity) : () -> ParametersHolder {

  override fun invoke(): ParametersHolder = MediaPickerActivity.IntentHelper.parseArgs(activity.intent)

}
