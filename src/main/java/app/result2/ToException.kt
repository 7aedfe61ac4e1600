package app.result2

/** The error of a failed result as a Throwable (exceptionOrNull's, never null); Success throws. */
fun Result2<*>.toException(): Throwable = exceptionOrNull()!!
