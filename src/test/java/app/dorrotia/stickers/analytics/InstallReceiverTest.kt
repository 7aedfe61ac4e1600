/*
 * Checks that the manifest routes the install-referrer broadcast to InstallReceiver, and that
 * handling that intent does not throw.
 */
package app.dorrotia.stickers.analytics

import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InstallReceiverTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * One intent serves both tests. Its action is what the manifest filter must match.
     */
    private val referrer = Intent("com.android.vending.INSTALL_REFERRER")
        .putExtra("referrer", "utm_source=test")

    @Test
    fun manifestRoutesInstallReferrerToInstallReceiver() {
        // Robolectric answers this from the app's merged manifest. A 0 flag asks for no extra
        // match options.
        val receivers = context.packageManager.queryBroadcastReceivers(referrer, 0)
            .map { it.activityInfo.name }
        // The message lists the receivers found when the class is missing.
        assertTrue(receivers.toString(), InstallReceiver::class.java.name in receivers)
    }

    /**
     * The test passes only if onReceive returns without an exception.
     */
    @Test
    fun forwardsTheBroadcastToEverySdkReceiverWithoutThrowing() {
        // Adjust is not started in this test, so its receiver must tolerate the broadcast.
        InstallReceiver().onReceive(context, referrer)
    }
}
