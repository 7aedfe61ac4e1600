package app.config3

/**
 * Ad unit ids and search hints handed to the screens through AppConfig.options. The empty instance
 * (PersistenceSingletonFactory builds one) holds no ad unit, so no ad is requested.
 */
data class RemoteConfigData(
    val adUnitId: String = AppConfig.setting("adUnitId", ""),
    val admobUnitId: String = AppConfig.setting("admobUnitId", ""),
    val applovinUnitId: String = AppConfig.setting("applovinUnitId", ""),
    val maxRewardedUnitId: String = AppConfig.setting("maxRewardedUnitId", ""),
    val admobRewardedUnitId: String = AppConfig.setting("admobRewardedUnitId", ""),
    // The search screen's banner units: AdMob's under hint, AppLovin's under secondOption.
    val hint: String = AppConfig.setting("admobBannerId", ""),
    val secondOption: String = AppConfig.setting("applovinBannerId", ""),
)
