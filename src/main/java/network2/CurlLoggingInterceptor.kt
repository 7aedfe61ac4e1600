package network2

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import java.io.EOFException

/**
 * OkHttp [Interceptor] that can log outgoing requests as equivalent cURL commands.
 *
 * Requests are only logged when [verbose] is `true`; it is always `false`, so requests pass
 * through unchanged.
 *
 * @param logger  Functional interface called with the generated cURL string (e.g. `Log.d(TAG, it)`).
 */
class CurlLoggingInterceptor(
    val logger: Logger,
) : Interceptor {

    val verbose: Boolean = false

    /** Simple lambda-compatible logger contract. */
    fun interface Logger {
        fun log(message: String)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = if (verbose) {
            // The log is built from a copy built from the original request, and that copy is what
            // proceeds.
            chain.request().newBuilder().build().also(::logCurl)
        } else {
            chain.request()
        }
        return chain.proceed(request)
    }

    // -------------------------------------------------------------------------
    // Core logic
    // -------------------------------------------------------------------------

    /**
     * Builds and logs a cURL command from [request].
     */
    private fun logCurl(request: Request) {
        val url = request.url.toString()
        val method = request.method.uppercase()

        // Headers is a list of pairs, so toMap() keeps only the last value of a repeated name.
        val headers: MutableMap<String, String> = request.headers.toMap().toMutableMap()
        val body = request.body
        val mediaType = body?.contentType()
        // The body's media type is added only when no explicit Content-Type header exists. This
        // keeps the logged command sending the same type.
        if (mediaType != null && !headers.containsKey("Content-Type")) {
            headers["Content-Type"] = mediaType.toString()
        }

        val payload: RequestPayload? = body?.writeBody()

        val curl = buildString {
            append("curl")
            append(" ")
            append("-X ").append(method)

            // Headers
            headers.forEach { (key, value) ->
                append(" ")
                append("-H \"$key:$value\"")
            }

            // Body
            when (payload) {
                is RequestPayload.TextPayload      -> {
                    append(" ")
                    // Text is placed inside single quotes without escaping.
                    append("-d '${payload.text}'")
                }
                is RequestPayload.BinaryPayload    -> {
                    append(" ")
                    // Binary bodies are replaced by a placeholder, so raw bytes never reach the
                    // logger.
                    append("-d '***BINARY FORMAT NOT SUPPORTED***'")
                }
                null                               -> Unit
            }

            append(" ")
            append("\"$url\"")
        }

        logger.log(curl)
    }

    // -------------------------------------------------------------------------
    // Body writing
    // -------------------------------------------------------------------------

    /**
     * Writes this [RequestBody] into a buffer and classifies it as binary when one of its
     * first code points is a non-whitespace ISO control character or cannot be read.
     */
    private fun RequestBody.writeBody(): RequestPayload {
        val buffer = Buffer().also { writeTo(it) }

        // Uses the charset from the content type and falls back to UTF-8 when there is none.
        val charset = contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8

        val isBinary = try {
            val peek = Buffer().apply {
                // At most the first 64 bytes are inspected, and at most 16 code points are read
                // from them. For example, tabs and newlines still count as text, but a NUL byte
                // marks the body as binary.
                buffer.copyTo(this, 0, minOf(buffer.size, 64))
            }
            (0 until 16).any { _ ->
                if (!peek.exhausted()) {
                    val codePoint = peek.readUtf8CodePoint()
                    Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)
                } else false
            }
        } catch (e: EOFException) {
            // A UTF-8 sequence cut short by the 64-byte window throws EOFException and is treated
            // as binary.
            true
        }

        return if (isBinary) {
            RequestPayload.BinaryPayload(buffer.readByteArray())
        } else {
            RequestPayload.TextPayload(buffer.readString(charset))
        }
    }
}
