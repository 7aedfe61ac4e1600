package ads

/**
 * MainActivity holds one (lateinit adHelper); no caller reads a member of it. The main screen's ads
 * are loaded in MainActivityViewModelCollector (AppLovin or AdMob).
 */
class AdHelper
