/*
 * Starts binding a social account by sending a single SocialAccountRequest built from the
 * command's provider, the application id and the client id. It calls the repository again while
 * the server reports that it is still processing. The final result, or a TechnicalFailure after
 * repeated processing replies, is paired with the command's provider.
 */
package ru.evtatia.sdk.auth.passport.commands

import kotlinx.coroutines.delay
import ru.evtatia.sdk.auth.api.ClientAppParams
import ru.evtatia.sdk.auth.api.Result
import ru.evtatia.sdk.auth.api.account.socialAccount.SocialAccountRepository
import ru.evtatia.sdk.auth.api.account.socialAccount.method.ConnectSocialAccountErrorResponse
import ru.evtatia.sdk.auth.api.account.socialAccount.method.SocialAccountRequest
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.model.ErrorProcessingRequest
import ru.evtatia.sdk.auth.api.model.TechnicalFailure

internal class StartBindingSocialAccountCommandExecutor<ACTION : Any>(
    private val socialAccountRepository: SocialAccountRepository,
    private val applicationId: String,
    private val clientAppParams: ClientAppParams
) : CommandExecutor<ACTION, StartBindingSocialAccountCommand<ACTION>> {

    override suspend fun execute(command: StartBindingSocialAccountCommand<ACTION>): ACTION {
        var i = 1
        val request = SocialAccountRequest(command.serviceProvider, applicationId, clientAppParams.clientId)
        var result = socialAccountRepository.socialAccount(request)

        // Retry while the server is still processing the request, giving up after five attempts
        while ((result.value() as? ConnectSocialAccountErrorResponse)?.error is ErrorProcessingRequest) {
            // This cast cannot fail because the loop condition just matched it. A null retryAfter
            // means no wait before the next call.
            val errorProcessingRequest = (result.value() as? ConnectSocialAccountErrorResponse)?.error as ErrorProcessingRequest
            delay((errorProcessingRequest.retryAfter?.toLong() ?: 0L))
            // If the fifth call still reports processing, i reaches 6 here after one more delay,
            // and the command fails without a sixth call.
            if (++i >= 6) {
                return command.transform(Pair(Result.Fail(TechnicalFailure()), command.serviceProvider))

            }
            result = socialAccountRepository.socialAccount(request)
        }
        // A success or any error other than ErrorProcessingRequest leaves the loop and reaches
        // transform unchanged.
        return command.transform(Pair(result, command.serviceProvider))
    }
}
