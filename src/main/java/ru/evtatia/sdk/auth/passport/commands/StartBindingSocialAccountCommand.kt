/*
 * Requests binding of a social account for the given provider. The executor pairs the repository
 * result with that same provider before transform produces the ACTION.
 */
package ru.evtatia.sdk.auth.passport.commands

import ru.evtatia.sdk.auth.api.Result
import ru.evtatia.sdk.auth.api.account.socialAccount.method.ConnectSocialAccountResponse
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.march.Command

internal class StartBindingSocialAccountCommand<ACTION : Any>(
    val serviceProvider: OauthServiceProvider,
    override val transform: (Pair<Result<ConnectSocialAccountResponse>, OauthServiceProvider>) -> ACTION
) : Command<Pair<Result<ConnectSocialAccountResponse>, OauthServiceProvider>, ACTION>
