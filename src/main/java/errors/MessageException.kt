package errors

/**
 * Exception that contains a message.
 */
class MessageException(message: String) : Throwable(message)
