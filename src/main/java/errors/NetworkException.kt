package errors

/** The request could not reach the server. */
class NetworkException : Exception("Network error")
