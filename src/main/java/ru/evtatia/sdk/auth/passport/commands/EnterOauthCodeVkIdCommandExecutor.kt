/*
 * Submits a VK ID OAuth code for a process and calls the repository again while the server answers
 * that it is still processing. Every outcome is paired with OauthServiceProvider.VK before
 * transform runs.
 */
package ru.evtatia.sdk.auth.passport.commands

import kotlinx.coroutines.delay
import ru.evtatia.sdk.auth.api.Result
import ru.evtatia.sdk.auth.api.account.socialAccount.SocialAccountRepository
import ru.evtatia.sdk.auth.api.account.socialAccount.method.EnterOauthCodeErrorResponse
import ru.evtatia.sdk.auth.api.account.socialAccount.method.SocialAccountEnterOauthCodeVkRequest
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.model.ErrorProcessingRequest
import ru.evtatia.sdk.auth.api.model.TechnicalFailure

internal class EnterOauthCodeVkIdCommandExecutor<ACTION : Any>(
    private val socialAccountRepository: SocialAccountRepository
) : CommandExecutor<ACTION, EnterOauthCodeVkIdCommand<ACTION>> {

    override suspend fun execute(command: EnterOauthCodeVkIdCommand<ACTION>): ACTION {
        // All three nullable fields must be present. If any of them is null, the request is never
        // sent and the result is a TechnicalFailure.
        return if (command.code != null && command.redirectUrl != null && command.uuid != null) {
            val processId = command.processId
            val request = SocialAccountEnterOauthCodeVkRequest(
                command.code,
                command.state,
                command.redirectUrl,
                command.uuid
            )
            var i = 1
            var result = socialAccountRepository.enterOAuthCode(processId, request)
            // Retry while the server is still processing the request, giving up after five attempts
            while ((result.value() as? EnterOauthCodeErrorResponse)?.error is ErrorProcessingRequest) {
                // The cast cannot fail because the loop condition has just matched the same shape.
                val errorProcessingRequest = (result.value() as? EnterOauthCodeErrorResponse)?.error as ErrorProcessingRequest
                // retryAfter is passed to delay, which takes milliseconds. A null value gives a
                // zero delay, so the next call follows at once.
                delay((errorProcessingRequest.retryAfter?.toLong() ?: 0L))
                // Trace: the fifth call leaves i at 5. If it still reports processing, the loop
                // waits once more, i becomes 6, and TechnicalFailure is returned without a sixth
                // call.
                if (++i >= 6) {
                    return command.transform(Pair(Result.Fail(TechnicalFailure()), OauthServiceProvider.VK))
                }
                result = socialAccountRepository.enterOAuthCode(processId, request)
            }
            // A success or any error other than ErrorProcessingRequest is passed through
            // unchanged.
            command.transform(Pair(result, OauthServiceProvider.VK))
        } else {
            command.transform(Pair(Result.Fail(TechnicalFailure()), OauthServiceProvider.VK))
        }
    }
}
