package app.talsano;

/**
 * Where the survey SDK writes its log lines and caught exceptions (DebugLogger).
 */
public interface SurveyLogger {
    void log(String string);

    void logException(Throwable exception);
}
