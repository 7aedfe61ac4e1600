/*
 * Checks that an app-open ad load, made as the main screen makes it, ends in onAdFailedToLoad with
 * the no-fill code and never reaches onAdLoaded.
 */
package app.mainscreen

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** AdMob is not served: the app-open load the main screen makes ends in onAdFailedToLoad (no fill). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdMobStandInTest {
    @Test
    fun appOpenLoadReportsNoFill() {
        var loaded: AppOpenAd? = null
        var error: LoadAdError? = null
        AppOpenAd.load(RuntimeEnvironment.getApplication(), "unit", AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) { loaded = ad }
                override fun onAdFailedToLoad(error2: LoadAdError) { error = error2 }
            })
        // Runs anything posted to the main looper, so a callback delivered there has run before
        // the assertions read it.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(loaded)
        // The !! makes the test fail if neither callback ran at all.
        assertEquals(LoadAdError.ERROR_CODE_NO_FILL, error!!.code)
    }
}
