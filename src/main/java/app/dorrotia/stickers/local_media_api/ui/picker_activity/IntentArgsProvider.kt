package app.dorrotia.stickers.local_media_api.ui.picker_activity

import org.koin.core.parameter.ParametersHolder as a_2

internal class IntentArgsProvider(private val activity: MediaPickerActivity) : () -> a_2 {

  /**
   * Reads the activity's intent on every call, so it reflects whichever intent the activity
   * currently holds.
   */
  override fun invoke(): a_2 = MediaPickerActivity.IntentHelper.parseArgs(activity.intent)

}
