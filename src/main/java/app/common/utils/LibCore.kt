package app.common.utils

import android.content.Context
import app.common.utils.AndroidUtils.isRussianLocale

/**
 * True where the rewarded ads come from AppLovin MAX instead of AdMob: in Russia, where AdMob
 * serves no ads.
 */
fun Context.libCore(): Boolean = isRussianLocale()
