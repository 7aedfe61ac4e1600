package username

import app.result2.Result2
import username.UsernameInput.UsernameInputError
import username.UsernameInput.Valid

/**
 * Allows 5 to 20 letters, digits, dots or underscores, with no dot or underscore at either end and
 * none side by side. "ab.c_d" passes; "_abcd" and "ab..cd" fail.
 */
val usernamePattern: Regex = "^(?=.{5,20}\$)(?![_.])(?!.*[_.]{2})[a-zA-Z0-9._]+(?<![_.])\$".toRegex()

/**
 * Only ErrorA and ErrorB throwables get their own result. Any other error, and every Failure2, map
 * to Other.
 */
fun mapCheckResponse(checkUsernameResponse: Result2<Unit>): UsernameInput {
    return when (checkUsernameResponse) {
        is Result2.Success -> Valid
        is Result2.Error -> when (checkUsernameResponse.throwable) {
            is ErrorA -> UsernameInputError.ErrorAInput
            is ErrorB -> UsernameInputError.ErrorBInput
            else -> UsernameInputError.Other
        }
        is Result2.Failure2 -> UsernameInputError.Other
    }
}
