/*
 * Logs the user in through VK OAuth and turns the outcome into an ACTION with the command's
 * transform. The login result reaches transform unchanged. When that result is a successful
 * LoginSuccessResponse carrying a tmx session id, the profiler runs first, and the session id it
 * returns is written into the shared ResultData before the action is returned.
 */
package ru.evtatia.sdk.auth.loading.commands

import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.Origin
import ru.evtatia.sdk.auth.api.Result
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.login.LoginRepository
import ru.evtatia.sdk.auth.api.login.method.LoginOauthRequest
import ru.evtatia.sdk.auth.api.login.method.LoginSuccessResponse
import ru.evtatia.sdk.auth.api.model.SocialAccountAuthFailure
import ru.evtatia.sdk.auth.api.serverTime.ServerTimeRepository
import ru.evtatia.sdk.yooprofiler.ProfileEventType
import ru.evtatia.sdk.yooprofiler.YooProfiler

internal class LoginVkCommandExecutor<ACTION : Any>(
    private val origin: Origin,
    private val loginRepository: LoginRepository,
    private val serverTimeRepository: ServerTimeRepository,
    private val profiler: YooProfiler,
    private val resultData: ResultData,
    private val packageName: String?
) : CommandExecutor<ACTION, LoginVkCommand<ACTION>> {

    override suspend fun execute(command: LoginVkCommand<ACTION>): ACTION {
        // A missing or blank package name yields SocialAccountAuthFailure without touching the
        // server-time or login repositories. Past this check, packageName is smart-cast to
        // non-null for the request.
        if (packageName.isNullOrBlank()) {
            return command.transform(Result.Fail(SocialAccountAuthFailure))
        }
        serverTimeRepository.init()
        val result = loginRepository.login(
            LoginOauthRequest(origin, OauthServiceProvider.VK, packageName)
        )
        if (result is Result.Success) {
            val value = result.value
            if (value is LoginSuccessResponse) {
                // With no tmx session id, ResultData is left as it was. Profiling is awaited here,
                // so the action is produced only after tmxSessionId has been set.
                value.tmxSessionId?.let { sessionId ->
                    // On profiling failure the session id from the login response is kept
                    resultData.tmxSessionId = when (val sessionResult = profiler.profileWithSessionId(sessionId, ProfileEventType.LOGIN)) {
                        is YooProfiler.Result.Success -> sessionResult.sessionId
                        is YooProfiler.Result.Fail -> sessionId
                    }
                }
            }
        }
        return command.transform(result)
    }
}
