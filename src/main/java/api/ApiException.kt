package api

/**
 * An error answered by the app's backend (Cloud Function or REST). [errorType] is the kind of
 * failure (the mappers in DefaultApiRepository turn UNAUTHENTICATED and NETWORK into the app's
 * own exceptions), [code] the backend's numeric code and [details] whatever extra it sent.
 */
class ApiException(
    message: String?,
    val errorType: ErrorType,
    val code: Int = errorType.ordinal,
    val details: Any? = null,
) : Exception(message) {
    enum class ErrorType {
        CANCELLED, UNKNOWN, INVALID_ARGUMENT, UNAUTHENTICATED, NOT_FOUND, ALREADY_EXISTS,
        PERMISSION_DENIED, RESOURCE_EXHAUSTED, FAILED_PRECONDITION, INTERNAL, NETWORK,
    }
}
