/*
 * Carries the VK ID OAuth callback data for a process and maps the repository result, paired with
 * its provider, to an ACTION.
 */
package ru.evtatia.sdk.auth.passport.commands

import ru.evtatia.sdk.auth.api.Result
import ru.evtatia.sdk.auth.api.account.socialAccount.method.EnterOauthCodeResponse
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.march.Command

/**
 * code, redirectUrl and uuid may be null; in that case the executor returns TechnicalFailure
 * without sending a request.
 */
internal class EnterOauthCodeVkIdCommand<ACTION : Any>(
    val processId: String,
    val code: String?,
    val state: String,
    val redirectUrl: String?,
    val uuid: String?,
    override val transform: (Pair<Result<EnterOauthCodeResponse>, OauthServiceProvider>) -> ACTION
) : Command<Pair<Result<EnterOauthCodeResponse>, OauthServiceProvider>, ACTION>
