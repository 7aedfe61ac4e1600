// Stand-in for the Tenor GIF API (not served here): `GET trending`, `search` (q) and `categories`, in
// the Tenor v1 answer shape the app's DTOs read (results with media gif/tinygif {url, preview, dims},
// next; tags with name, searchterm, image), paged by `pos` and `limit`, over a few sample GIFs whose
// images are small animated GIFs drawn here (`GET media/{id}.gif`). A request without `key` is refused (401).
// LocalRestServer mounts it under /tenor/ and points the app's setting app.gifBaseUrl at it.
package localserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.URLDecoder
import javax.imageio.IIOImage
import javax.imageio.ImageIO
import javax.imageio.ImageTypeSpecifier
import javax.imageio.metadata.IIOMetadataNode
import org.json.JSONArray
import org.json.JSONObject

internal object TenorStandIn {
    /** id, title and colour of each sample GIF. */
    private val gifs = listOf(
        Triple("1001", "Happy cat dance", 0xF4A261),
        Triple("1002", "Dog says hello", 0x2A9D8F),
        Triple("1003", "Cat sleeping", 0x264653),
        Triple("1004", "Party time", 0xE76F51),
        Triple("1005", "Thumbs up", 0xE9C46A),
    )
    private val tags = listOf("cat", "dog", "party")

    fun mount(server: HttpServer, path: String) {
        server.createContext(path) { ex ->
            val (status, type, body) = try {
                answer(ex, ex.requestURI.path.removePrefix(path))
            } catch (e: IllegalArgumentException) {
                Triple(400, "text/plain", (e.message ?: "bad request").toByteArray())
            }
            ex.responseHeaders.add("Content-Type", type)
            ex.sendResponseHeaders(status, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
    }

    private fun answer(ex: HttpExchange, route: String): Triple<Int, String, ByteArray> {
        if (route.startsWith("media/")) return Triple(200, "image/gif", image(route.removePrefix("media/").substringBefore('.')))
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        if (query["key"] == null) return Triple(401, "text/plain", "key required".toByteArray())
        val base = "http://127.0.0.1:${ex.localAddress.port}${ex.httpContext.path}"
        val json = when (route) {
            "trending" -> page(gifs, query, base)
            "search" -> {
                val q = query["q"]?.lowercase() ?: throw IllegalArgumentException("q required")
                page(gifs.filter { (_, title) -> q.split(' ').any { it in title.lowercase() } }, query, base)
            }
            "categories" -> JSONObject().put("tags", JSONArray(tags.map { tag ->
                val first = gifs.firstOrNull { tag in it.second.lowercase() } ?: gifs.first()
                JSONObject().put("name", "#$tag").put("searchterm", tag).put("image", "${base}media/${first.first}.gif")
            }))
            else -> return Triple(404, "text/plain", "no route $route".toByteArray())
        }
        return Triple(200, "application/json", json.toString().toByteArray())
    }

    /** `limit` results from offset `pos`; next is the following offset, null on the last page. */
    private fun page(found: List<Triple<String, String, Int>>, query: Map<String, String>, base: String): JSONObject {
        val pos = query["pos"]?.toIntOrNull() ?: 0
        val limit = query["limit"]?.toIntOrNull()?.coerceIn(1, 50) ?: 20
        val slice = found.drop(pos).take(limit)
        val results = slice.map { (id, title) ->
            val gif = JSONObject().put("url", "${base}media/$id.gif").put("preview", "${base}media/$id.gif").put("dims", JSONArray(listOf(48, 32)))
            val tiny = JSONObject().put("url", "${base}media/$id.gif").put("preview", "${base}media/$id.gif").put("dims", JSONArray(listOf(24, 16)))
            JSONObject().put("id", id).put("title", title).put("media", JSONArray(listOf(JSONObject().put("gif", gif).put("tinygif", tiny))))
        }
        val next: Any = if (pos + slice.size < found.size) (pos + slice.size).toString() else JSONObject.NULL
        return JSONObject().put("results", JSONArray(results)).put("next", next)
    }

    /** Four frames of 100 ms: the GIF's colour with a white bar that moves across. */
    private fun image(id: String): ByteArray {
        val colour = gifs.firstOrNull { it.first == id }?.third ?: throw IllegalArgumentException("no gif $id")
        val out = ByteArrayOutputStream()
        val writer = ImageIO.getImageWritersByFormatName("gif").next()
        ImageIO.createImageOutputStream(out).use { stream ->
            writer.output = stream
            writer.prepareWriteSequence(null)
            for (frame in 0 until 4) {
                val image = BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB)
                image.createGraphics().apply {
                    color = Color(colour); fillRect(0, 0, 48, 32); color = Color.WHITE; fillRect(frame * 12, 0, 12, 32); dispose()
                }
                val metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null)
                val control = IIOMetadataNode("GraphicControlExtension").apply {
                    setAttribute("disposalMethod", "none"); setAttribute("userInputFlag", "FALSE")
                    setAttribute("transparentColorFlag", "FALSE"); setAttribute("delayTime", "10"); setAttribute("transparentColorIndex", "0")
                }
                metadata.mergeTree("javax_imageio_gif_image_1.0", IIOMetadataNode("javax_imageio_gif_image_1.0").apply { appendChild(control) })
                writer.writeToSequence(IIOImage(image, null, metadata), null)
            }
            writer.endWriteSequence()
        }
        writer.dispose()
        return out.toByteArray()
    }
}
