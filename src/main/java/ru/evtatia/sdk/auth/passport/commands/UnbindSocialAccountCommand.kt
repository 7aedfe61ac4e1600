/*
 * Describes a request to unbind the social account of one OAuth service provider; its executor
 * pairs the repository's Result<UserAccount> with that same provider and gives the pair to
 * transform to get an ACTION.
 */
package ru.evtatia.sdk.auth.passport.commands

import ru.evtatia.sdk.auth.api.Result
import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.march.Command

/**
 * Command to unbind social account
 */
internal class UnbindSocialAccountCommand<out ACTION>(
    val serviceProvider: OauthServiceProvider,
    transform: (Pair<Result<UserAccount>, OauthServiceProvider>) -> ACTION
) : Command<Pair<Result<UserAccount>, OauthServiceProvider>, ACTION> {

    /**
     * The constructor argument becomes the Command's transform, so the caller alone decides which
     * ACTION the pair turns into.
     */
    @Suppress("UNCHECKED_CAST")
    override val transform: (Pair<Result<UserAccount>, OauthServiceProvider>) -> ACTION =
        transform as (Pair<Result<UserAccount>, OauthServiceProvider>) -> ACTION
}
