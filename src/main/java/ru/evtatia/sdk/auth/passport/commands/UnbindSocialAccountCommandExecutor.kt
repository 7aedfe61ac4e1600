/*
 * Runs an UnbindSocialAccountCommand in one suspending step: it deletes the provider's social
 * account through the repository, then passes the result, paired with that provider, to the
 * command's transform.
 */
package ru.evtatia.sdk.auth.passport.commands

import ru.evtatia.sdk.auth.api.account.socialAccount.SocialAccountRepository

internal class UnbindSocialAccountCommandExecutor <out ACTION>(
    private val socialAccountRepository: SocialAccountRepository
) : CommandExecutor<ACTION, UnbindSocialAccountCommand<ACTION>> {
    override suspend fun execute(command: UnbindSocialAccountCommand<ACTION>): ACTION =
        command.transform(socialAccountRepository.deleteSocialAccount(command.serviceProvider) to command.serviceProvider)
}
