// Stand-in for the app's own REST hosts (not served here): the CDN (AppConfig.cdnBaseUrl, `POST getFeed`,
// answered from the same sample documents the Firestore stand-in loads) and the editor API
// (AppConfig.editorBaseUrl, `POST remove-bg`: the uploaded image comes back with the pixels of its
// corner colour made transparent). A JDK HttpServer on 127.0.0.1 and a free port; start() points
// AppConfig at it through the system properties app.cdnBaseUrl and app.editorBaseUrl.
// GET cdn/<path> and images/<path> (app.imageBaseUrl) serve the image files the Storage stand-in holds (sample files or uploads).
// The Tenor GIF API stand-in (TenorStandIn) is mounted under /tenor/ (app.gifBaseUrl, app.gifApiKey).
// AI stylization (`POST ai/generate` with imageUrl and style, `GET ai/generations/{id}`): no AI model
// runs here. Like a renderer, it fetches the uploaded image and returns it with a plain computed style
// change: each colour channel posterized to 4 levels, then tinted by the style (its hash picks the
// tint). The result is served at `GET ai/images/{id}.png`; a generation is done at once.
package localserver

import com.google.firebase.firestore.StubBackend
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO
import org.json.JSONObject

object LocalRestServer {
    private var server: HttpServer? = null

    /** Starts the server once and returns its base URL (http://127.0.0.1:port/). */
    @Synchronized
    fun start(): String {
        val running = server ?: HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/cdn/getFeed") { it.handle { ex -> feed(ex) } }
            createContext("/cdn/") { it.handle("GET") { ex -> cdnFile(ex, "/cdn/") } }
            createContext("/images/") { it.handle("GET") { ex -> cdnFile(ex, "/images/") } }
            createContext("/editor/remove-bg") { it.handle { ex -> removeBackground(ex) } }
            createContext("/editor/ai/generate") { it.handle { ex -> generate(ex) } }
            createContext("/editor/ai/generations/") { it.handle("GET") { ex -> generation(ex) } }
            createContext("/editor/ai/images/") { it.handle("GET") { ex -> aiImage(ex) } }
            TenorStandIn.mount(this, "/tenor/")
            start()
        }.also { server = it }
        val base = "http://127.0.0.1:${running.address.port}/"
        System.setProperty("app.cdnBaseUrl", base + "cdn/")
        System.setProperty("app.editorBaseUrl", base + "editor/")
        System.setProperty("app.imageBaseUrl", base + "images/")
        System.setProperty("app.gifBaseUrl", base + "tenor/")
        System.setProperty("app.gifApiKey", "local")
        return base
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun HttpExchange.handle(method: String = "POST", block: (HttpExchange) -> Pair<String, ByteArray>) {
        try {
            if (requestMethod != method) return reply(405, "text/plain", "$method only".toByteArray())
            val (type, body) = block(this)
            reply(200, type, body)
        } catch (e: NoSuchElementException) {
            reply(404, "text/plain", (e.message ?: "not found").toByteArray())
        } catch (e: IllegalArgumentException) {
            reply(400, "text/plain", (e.message ?: "bad request").toByteArray())
        } catch (e: Exception) {
            reply(500, "text/plain", (e.message ?: e.toString()).toByteArray())
        }
    }

    private fun HttpExchange.reply(status: Int, type: String, body: ByteArray) {
        responseHeaders.add("Content-Type", type)
        sendResponseHeaders(status, body.size.toLong())
        responseBody.use { it.write(body) }
    }

    /** The feed of the request's locale header, wrapped under "data" as the CDN serves it. */
    private fun feed(ex: HttpExchange): Pair<String, ByteArray> {
        val locale = ex.requestHeaders.getFirst("locale")
        val feed = StubBackend.callFunction("getFeed", mapOf("locale" to locale))
        return "application/json" to JSONObject(mapOf("data" to feed)).toString().toByteArray()
    }

    /** The CDN's files (sticker, tray, category and avatar images): what Storage holds at that path. */
    private fun cdnFile(ex: HttpExchange, prefix: String): Pair<String, ByteArray> {
        val path = ex.requestURI.path.removePrefix(prefix).trimStart('/')
        val file = com.google.firebase.storage.FirebaseStorage.getInstance().existing(path)
            ?: throw NoSuchElementException("no file $path")
        val type = if (file.name.endsWith(".webp")) "image/webp" else "image/png"
        return type to file.readBytes()
    }

    private fun removeBackground(ex: HttpExchange): Pair<String, ByteArray> {
        val contentType = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        val boundary = contentType.substringAfter("boundary=", "").trim('"')
        require(contentType.startsWith("multipart/") && boundary.isNotEmpty()) { "multipart body expected" }
        val image = ImageIO.read(ByteArrayInputStream(firstPart(ex.requestBody.readBytes(), boundary)))
            ?: throw IllegalArgumentException("not an image")
        val out = ByteArrayOutputStream()
        ImageIO.write(clearBackground(image), "png", out)
        return "image/png" to out.toByteArray()
    }

    /** The bytes of the first part: after its blank header line, up to the next boundary. */
    private fun firstPart(body: ByteArray, boundary: String): ByteArray {
        val start = indexOf(body, "\r\n\r\n".toByteArray(), indexOf(body, "--$boundary".toByteArray(), 0))
        require(start >= 0) { "no part" }
        val end = indexOf(body, "\r\n--$boundary".toByteArray(), start + 4)
        require(end >= 0) { "unterminated part" }
        return body.copyOfRange(start + 4, end)
    }

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        if (from < 0) return -1
        outer@ for (i in from..data.size - pattern.size) {
            for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
            return i
        }
        return -1
    }

    /** Pixels equal to the top-left corner's colour become fully transparent. */
    private fun clearBackground(src: BufferedImage): BufferedImage {
        val out = BufferedImage(src.width, src.height, BufferedImage.TYPE_INT_ARGB)
        val background = src.getRGB(0, 0)
        for (y in 0 until src.height) for (x in 0 until src.width) {
            val rgb = src.getRGB(x, y)
            out.setRGB(x, y, if (rgb == background) 0 else rgb)
        }
        return out
    }

    /** Generation id to its image (PNG bytes) and width/height ratio. */
    private val generations = ConcurrentHashMap<String, Pair<ByteArray, Float>>()

    private fun generate(ex: HttpExchange): Pair<String, ByteArray> {
        val form = String(ex.requestBody.readBytes()).split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val url = form["imageUrl"]?.takeIf { it.isNotEmpty() } ?: throw IllegalArgumentException("imageUrl expected")
        val style = form["style"]?.takeIf { it.isNotEmpty() } ?: throw IllegalArgumentException("style expected")
        val image = runCatching { URL(url).openStream().use { ImageIO.read(it) } }.getOrNull()
            ?: throw IllegalArgumentException("no image at $url")
        val out = ByteArrayOutputStream()
        ImageIO.write(stylize(image, style), "png", out)
        val id = UUID.randomUUID().toString()
        generations[id] = out.toByteArray() to image.width.toFloat() / image.height
        return generationJson(ex, id)
    }

    private fun generation(ex: HttpExchange) = generationJson(ex, ex.requestURI.path.substringAfterLast('/'))

    private fun generationJson(ex: HttpExchange, id: String): Pair<String, ByteArray> {
        val (_, ratio) = generations[id] ?: throw NoSuchElementException("no generation $id")
        val base = "http://127.0.0.1:${ex.localAddress.port}/editor/ai/images/"
        val body = JSONObject(mapOf("images" to listOf("$base$id.png"), "status" to "completed", "generationId" to id, "ratio" to ratio))
        return "application/json" to body.toString().toByteArray()
    }

    private fun aiImage(ex: HttpExchange): Pair<String, ByteArray> {
        val id = ex.requestURI.path.substringAfterLast('/').removeSuffix(".png")
        return "image/png" to (generations[id]?.first ?: throw NoSuchElementException("no image $id"))
    }

    /** Each channel posterized to 4 levels (0, 85, 170, 255), then blended a quarter towards the style's tint. */
    private fun stylize(src: BufferedImage, style: String): BufferedImage {
        val tint = style.hashCode()
        val out = BufferedImage(src.width, src.height, BufferedImage.TYPE_INT_ARGB)
        for (y in 0 until src.height) for (x in 0 until src.width) {
            val argb = src.getRGB(x, y)
            var rgb = argb and 0xFF000000.toInt()
            for (shift in intArrayOf(16, 8, 0)) {
                val level = ((argb shr shift) and 0xFF) / 64 * 85
                val channel = (level * 3 + ((tint shr shift) and 0xFF)) / 4
                rgb = rgb or (channel shl shift)
            }
            out.setRGB(x, y, rgb)
        }
        return out
    }
}
