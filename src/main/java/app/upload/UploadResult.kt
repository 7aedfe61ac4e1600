package app.upload

/** The outcome of uploading a pack archive. */
sealed class UploadResult {
    object Success : UploadResult()

    class Failure(val throwable: Throwable) : UploadResult()
}
