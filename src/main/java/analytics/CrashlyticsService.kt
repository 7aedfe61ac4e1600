package analytics

/**
 * Crash reporting (implemented by FirebaseCrashlyticsService).
 */
interface CrashlyticsService {
    /** Adds a line to the log sent with the next report. */
    fun log(message: String)

    /** Records a non-fatal exception. */
    fun report(throwable: Throwable)

    /** Forgets the signed-in user the reports were tied to (on sign-out). */
    fun clearVotes()

    /** Records a non-fatal exception; a null one (e.g. a successful result's exceptionOrNull()) is skipped. */
    fun recordException(throwable: Throwable?) {
        if (throwable != null) report(throwable)
    }
}
