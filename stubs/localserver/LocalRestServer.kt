// Stand-in for the app's own REST hosts (not served here): the CDN (AppConfig.cdnBaseUrl, `POST getFeed`,
// answered from the same sample documents the Firestore stand-in loads) and the editor API
// (AppConfig.editorBaseUrl, `POST remove-bg`: the uploaded image comes back with the pixels of its
// corner colour made transparent). A JDK HttpServer on 127.0.0.1 and a free port; start() points
// AppConfig at it through the system properties app.cdnBaseUrl and app.editorBaseUrl.
package localserver

import com.google.firebase.firestore.StubBackend
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import javax.imageio.ImageIO
import org.json.JSONObject

object LocalRestServer {
    private var server: HttpServer? = null

    /** Starts the server once and returns its base URL (http://127.0.0.1:port/). */
    @Synchronized
    fun start(): String {
        val running = server ?: HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/cdn/getFeed") { it.handle { ex -> feed(ex) } }
            createContext("/editor/remove-bg") { it.handle { ex -> removeBackground(ex) } }
            start()
        }.also { server = it }
        val base = "http://127.0.0.1:${running.address.port}/"
        System.setProperty("app.cdnBaseUrl", base + "cdn/")
        System.setProperty("app.editorBaseUrl", base + "editor/")
        return base
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun HttpExchange.handle(block: (HttpExchange) -> Pair<String, ByteArray>) {
        try {
            if (requestMethod != "POST") return reply(405, "text/plain", "POST only".toByteArray())
            val (type, body) = block(this)
            reply(200, type, body)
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
}
