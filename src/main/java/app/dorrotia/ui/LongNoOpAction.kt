package app.dorrotia.ui

/**
 * Created once at file load; ignores its Long argument, same instance everywhere.
 */
val LongNoOpAction = fun(_: Long) { /* стабильный no-op */ }
