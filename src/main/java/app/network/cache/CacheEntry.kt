/*
 * Holds the metadata of a cached HTTP response (request and response timestamps, whether a TLS
 * handshake occurred, and the response headers) and stores it as newline-separated text. One
 * constructor captures a live okhttp Response; the other parses the text writeTo emits, so both
 * must change together.
 */
package app.network.cache

import java.io.IOException
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okio.BufferedSink
import okio.BufferedSource

class CacheEntry {

  val sentRequestMillis: Long
  val receivedResponseMillis: Long
  val hasHandshake: Boolean
  val varyHeaders: Headers

  /**
   * Parsed from the stored headers on first access and then reused.
   */
  val cacheControl by lazy(LazyThreadSafetyMode.NONE) { CacheControl.parse(varyHeaders) }
  val contentType by lazy(LazyThreadSafetyMode.NONE) { varyHeaders["Content-Type"]?.toMediaTypeOrNull() }

  constructor(response: Response) {
    sentRequestMillis = response.sentRequestAtMillis
    receivedResponseMillis = response.receivedResponseAtMillis
    hasHandshake = response.handshake != null
    varyHeaders = response.headers
  }

  // Reads an entry in the format produced by writeTo
  constructor(source: BufferedSource) {
    sentRequestMillis = source.readUtf8LineStrict().toLong()
    receivedResponseMillis = source.readUtf8LineStrict().toLong()
    // writeTo stores the flag as 1 or 0, so any positive number reads back as true.
    hasHandshake = source.readUtf8LineStrict().toInt() > 0
    val varyHeadersSize = source.readUtf8LineStrict().toInt()
    val varyHeadersBuilder = Headers.Builder()
    for (i in 0 until varyHeadersSize) {
      val line = source.readUtf8LineStrict()
      // Split at the first colon, so a value containing colons stays whole: "X-A: b:c" gives name
      // "X-A" and value " b:c".
      val index = line.indexOf(':')
      require(index != -1) { "Unexpected header: $line" }
      varyHeadersBuilder.addUnsafeNonAscii(line.substring(0, index).trim(), line.substring(index + 1))
    }
    varyHeaders = varyHeadersBuilder.build()
  }

  @Throws(IOException::class)
  fun writeTo(sink: BufferedSink) {
    sink.writeDecimalLong(sentRequestMillis).writeByte('\n'.toInt())
    sink.writeDecimalLong(receivedResponseMillis).writeByte('\n'.toInt())
    sink.writeDecimalLong(if (hasHandshake) 1L else 0L).writeByte('\n'.toInt())

    // The header count comes before the header lines so the reading constructor knows how many
    // lines to consume.
    sink.writeDecimalLong(varyHeaders.size.toLong()).writeByte('\n'.toInt())
    for (i in 0 until varyHeaders.size) {
      sink.writeUtf8(varyHeaders.name(i))
        .writeUtf8(": ")
        .writeUtf8(varyHeaders.value(i))
        .writeByte('\n'.toInt())
    }
  }
}
