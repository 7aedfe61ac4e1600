package app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.dorrotia.stickers.R
import app.dorrotia.stickers.app.App
import app.dorrotia.stickers.app.ui.screen.main.MainActivity
import app.dorrotia.stickers.app.ui.screen.splash.SplashActivity
import app.feed.ui.ComposeScreen.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: the manifest's App starts (Koin, remote config, SDKs) as on a device,
 * the launcher intent opens the splash, the splash opens MainActivity, and the feed loads from the
 * stand-ins' sample data. What the screen shows is saved under target/start/ as screen.png and as
 * a view tree (with the Compose semantics of each Compose view) in views.txt.
 */
@RunWith(StartAppTest.DeviceStart::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartAppTest {

    /**
     * Starts the application as a device does: the manifest's content providers (among them
     * Firebase's init provider) are installed between App.attachBaseContext and App.onCreate,
     * which Robolectric leaves out unless asked.
     */
    class DeviceStart(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
            val environment = (sandbox as AndroidSandbox).testEnvironment
            environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
            super.beforeTest(sandbox, method, bootstrappedMethod)
        }
    }

    @Test
    fun launcherOpensMainWithTheExploreFeed() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        idleUntil(splash.window.decorView) { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().visible().get()
        val root = main.window.decorView
        idleUntil(root) { "Котики" in tree(root) }
        assertEquals(0, main.binding.fragmentViewPager.currentItem)
        assertTrue(main.findViewById<View>(R.id.mainNavigationView).isShown)

        val out = File("target/start").apply { mkdirs() }
        val text = tree(root)
        File(out, "views.txt").writeText(text)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The sections row (the sample groups), the packs of the default section, the categories.
        listOf("Trending", "Animals", "Memes", "Котики", "Funny Cats", "Office Memes", "Fun", "Love").forEach { assertTrue(it, "\"$it\"" in text) }
        assertTrue("\"Happy Dogs\"" !in text)
    }

    private fun tree(view: View, depth: Int = 0): String = buildString {
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        append("  ".repeat(depth)).append(view.javaClass.simpleName)
        id?.let { append(" #").append(it) }
        append(" [").append(view.left).append(',').append(view.top).append(' ')
            .append(view.width).append('x').append(view.height).append(']')
        if (view.visibility != View.VISIBLE) append(" hidden")
        if (view is TextView) append(" \"").append(view.text).append('"')
        append('\n')
        if (view is RootForTest) append(semantics(view.semanticsOwner.unmergedRootSemanticsNode, depth + 1))
        if (view is ViewGroup) for (i in 0 until view.childCount) append(tree(view.getChildAt(i), depth + 1))
    }

    private fun semantics(node: SemanticsNode, depth: Int): String = buildString {
        val texts = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
        val description = node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
        if (texts != null || description != null) {
            append("  ".repeat(depth)).append("compose")
            texts?.let { append(" \"").append(it).append('"') }
            description?.let { append(" (").append(it).append(')') }
            append('\n')
        }
        node.children.forEach { append(semantics(it, if (texts != null || description != null) depth + 1 else depth)) }
    }
}
