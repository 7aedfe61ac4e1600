package errors

/** The server refused the request because the user is not signed in. */
class UnauthorizedException : Exception("Unauthorized")
