/*
 * Turns an HTTP response body back into a value by handing it and the value's converter to the
 * body serializer, and returns the serializer's result unchanged.
 */
package app.network.converter

import app.binding.BidirectionalConverter
import app.binding.Converter
import okhttp3.ResponseBody

internal class ResponseBodyConverter<T>(private val converter: BidirectionalConverter<T>,
                                        private val serializer: BodySerializer) : Converter<ResponseBody, Any?> {
    override fun convert(value: ResponseBody): Any? = serializer.deserialize(converter, value)
}
