/*
 * Tests UsernameValidator's pattern and how it maps backend check results to UsernameInput states.
 * The rejected names show that an underscore may not lead, a dot may not end a name, and
 * separators may not follow each other. ALREADY_EXISTS maps to Taken and INVALID_ARGUMENT to
 * Invalid, while a plain exception or a Failure maps to General.
 */
package username

import api.ApiException
import app.result2.Result2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The username rules of onboarding and profile editing. */
class UsernameValidatorTest {
    /**
     * Regex.matches requires the whole name to fit the pattern, not just a part of it.
     */
    private fun ok(name: String) = UsernameValidator.usernamePattern.matches(name)

    @Test
    fun patternTakesFiveToTwentyLettersDigitsDotsAndUnderscores() {
        // The 20-character name is the upper limit that passes; the 21-character one below fails.
        listOf("anna_k", "ab.c_d", "user2024", "a".repeat(20)).forEach { assertTrue(it, ok(it)) }
        listOf("abcd", "a".repeat(21), "_abcd", "abcd.", "ab..cd", "ab_.cd", "anna k", "anna!").forEach { assertFalse(it, ok(it)) }
    }

    @Test
    fun backendAnswersMapToTheInputStates() {
        fun error(type: ApiException.ErrorType) = Result2.Error<Unit>(ApiException("no", type))
        assertEquals(UsernameInput.Valid, UsernameValidator.mapCheckResponse(Result2.Success(Unit, null)))
        assertEquals(UsernameInput.UsernameInputError.Taken, UsernameValidator.mapCheckResponse(error(ApiException.ErrorType.ALREADY_EXISTS)))
        assertEquals(UsernameInput.UsernameInputError.Invalid, UsernameValidator.mapCheckResponse(error(ApiException.ErrorType.INVALID_ARGUMENT)))
        assertEquals(UsernameInput.UsernameInputError.General, UsernameValidator.mapCheckResponse(Result2.Error(IllegalStateException())))
        assertEquals(UsernameInput.UsernameInputError.General, UsernameValidator.mapCheckResponse(Result2.Failure(500, "x")))
    }
}
