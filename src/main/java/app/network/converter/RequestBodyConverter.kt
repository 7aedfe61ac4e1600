/*
 * Turns a value into a request body by passing the stored media type and the value's encoder to
 * the body serializer, and returns whatever the serializer produces.
 */
package app.network.converter

import app.binding.BidirectionalConverter
import app.binding.Converter
import okhttp3.MediaType

internal class RequestBodyConverter<T>(private val contentType: MediaType,
                                       private val encoder: BidirectionalConverter<T>,
                                       private val serializer: BodySerializer) : Converter<T, Any?> {

    override fun convert(value: T): Any? = serializer.serialize(contentType, encoder, value)
}
