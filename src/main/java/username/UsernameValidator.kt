package username

import api.ApiException
import api.ApiException.ErrorType
import app.result2.Result2
import username.UsernameInput.UsernameInputError
import username.UsernameInput.Valid

object UsernameValidator {
/**
 * Allows 5 to 20 letters, digits, dots or underscores, with no dot or underscore at either end and
 * none side by side. "ab.c_d" passes; "_abcd" and "ab..cd" fail.
 */
val usernamePattern: Regex = "^(?=.{5,20}\$)(?![_.])(?!.*[_.]{2})[a-zA-Z0-9._]+(?<![_.])\$".toRegex()

/**
 * Only a taken name (ALREADY_EXISTS) and a refused one (INVALID_ARGUMENT) get their own result. Any
 * other error, and every Failure, map to General.
 */
fun mapCheckResponse(checkUsernameResponse: Result2<Unit>): UsernameInput {
    return when (checkUsernameResponse) {
        is Result2.Success -> Valid
        is Result2.Error -> when ((checkUsernameResponse.throwable as? ApiException)?.errorType) {
            ErrorType.ALREADY_EXISTS -> UsernameInputError.Taken
            ErrorType.INVALID_ARGUMENT -> UsernameInputError.Invalid
            else -> UsernameInputError.General
        }
        is Result2.Failure -> UsernameInputError.General
    }
}
}
