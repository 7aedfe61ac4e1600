/*
 * Supplies LocaleProvider values from AndroidUtils context extensions: getLocale returns the
 * language code and getLanguageTag returns the country code.
 */
package common

import android.content.Context
import locale.LocaleProvider
import app.common.utils.AndroidUtils

class LocaleInfoProvider(
    private val context: Context
) : LocaleProvider {
    override fun getLocale(): String {
        return with(AndroidUtils) { context.getLanguageCode() }
    }

    override fun getLanguageTag(): String {
        return with(AndroidUtils) { context.getCountryCode() }
    }
}
