package network2

/** Internal representation of an outgoing request body. */
sealed class RequestPayload {
    /**
     * The bytes are not stored; only the type records that the body was binary.
     */
    class BinaryPayload(data: ByteArray) : RequestPayload()
    class TextPayload(val text: String) : RequestPayload()
}
