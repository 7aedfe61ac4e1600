package app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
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
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity
import app.feed.ui.ComposeScreen.idleUntil
import app.feed.ui.ComposeScreen.nodes
import app.feed.ui.ComposeScreen.tap
import app.feed.ui.ComposeScreen.texts
import app.dorrotia.stickers.auth.ui.screen.root.RootActivity
import org.junit.After
import org.junit.Assert.assertFalse
import app.di2.ShellKoin
import search2.Screen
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
import java.time.Duration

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
            // The app's own REST hosts (the feed CDN and its images) answer on this machine before
            // App reads its settings.
            val server = sandbox.robolectricClassLoader.loadClass("localserver.LocalRestServer")
            server.getMethod("start").invoke(server.getField("INSTANCE").get(null))
            super.beforeTest(sandbox, method, bootstrappedMethod)
        }
    }

    /** Each test starts the App anew. */
    @After
    fun tearDown() = ShellKoin.stop(RuntimeEnvironment.getApplication())

    /** The launcher intent through the splash to MainActivity, with the feed loaded. */
    private fun start(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        idleUntil(splash.window.decorView) { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().visible().get()
        // On the first open the sign-up opens over the feed (the user leaves it without signing up).
        assertEquals(RootActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        idleUntil(main.window.decorView) { "Котики" in tree(main.window.decorView) }
        return main
    }

    @Test
    fun launcherOpensMainWithTheExploreFeed() {
        val main = start()
        val root = main.window.decorView
        assertEquals(0, main.binding.fragmentViewPager.currentItem)
        assertTrue(main.findViewById<View>(R.id.mainNavigationView).isShown)

        val out = File("target/start").apply { mkdirs() }
        val text = tree(root)
        File(out, "views.txt").writeText(text)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // The sticker images come from the image server after the texts show, then fade in: the
        // first pack's first sticker draws over its tile's white placeholder.
        val sticker = nodes(root).first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Sticker") }.boundsInWindow.center
        assertTrue(idleUntil(root) { root.draw(Canvas(bitmap)); bitmap.getPixel(sticker.x.toInt(), sticker.y.toInt()) != Color.WHITE })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        root.draw(Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The sections row (the sample groups), the packs of the default section, the categories.
        listOf("Trending", "Animals", "Memes", "Котики", "Funny Cats", "Office Memes", "Fun", "Love", "New Year").forEach { assertTrue(it, "\"$it\"" in text) }
        assertTrue("\"Happy Dogs\"" !in text)
        // The search bar, the creators' follow links and the packs' counts read as plain words.
        listOf("Search", "Follow").forEach { assertTrue(it, "\"$it\"" in text) }
        assertTrue(Regex("\"\\d+ stickers · \\d+ adds\"").containsMatchIn(text))
        assertFalse(text, Regex("\"(Screen|Item|Dialog|Button) [a-z]").containsMatchIn(text))
    }

    @Test
    fun searchBarFindsPacksAndUsersAndOpensAPack() {
        val main = start()
        val root = main.window.decorView
        tap(root, "Search")
        idleUntil(root) { main.supportFragmentManager.fragments.any { it is Screen } }
        val search = main.supportFragmentManager.fragments.filterIsInstance<Screen>().single().requireView()
        typeQuery(search, "cat")
        assertTrue(texts(search).toString(), idleUntil(root) { "Funny Cats" in texts(search) })
        // Its card counts the pack's adds, as the feed's does.
        assertTrue(texts(search).toString(), "3 stickers · 3 adds" in texts(search))
        // Its matches, not the trending packs.
        val trending = main.getString(R.string.screen_search_trending_sticker_header)
        assertFalse(texts(search).toString(), trending in texts(search) || "Office Memes" in texts(search))
        tap(search, main.getString(R.string.screen_search_list_header_user))
        typeQuery(search, "anna")
        assertTrue(texts(search).toString(), idleUntil(root) { texts(search).any { "anna" in it } })
        tap(search, main.getString(R.string.screen_search_list_header_sticker_pack))
        // A query matching nothing: the trending packs the backend sends then.
        typeQuery(search, "zzqxw")
        assertTrue(texts(search).toString(), idleUntil(root) { texts(search).containsAll(listOf(trending, "Office Memes")) })
        typeQuery(search, "cat")
        assertTrue(idleUntil(root) { "Funny Cats" in texts(search) })
        tap(search, "Funny Cats")
        idleUntil(root) { shadowOf(main).peekNextStartedActivity() != null }
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(PackDetailActivity::class.java.name, opened.component!!.className)
    }

    private fun typeQuery(view: View, query: String) {
        val field = nodes(view).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(query))
        shadowOf(Looper.getMainLooper()).idle()
        // The keyboard's search key runs the search.
        nodes(view).first { it.config.getOrNull(SemanticsActions.OnImeAction) != null }
            .config[SemanticsActions.OnImeAction].action!!.invoke()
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
