/*
 * Decides how the account selection screen reacts to each action. Every action is first offered to
 * the optional analytics hook, and then, while the state is Content, becomes either a backend
 * command or a one-shot effect, with the same state object passed along. Selecting or creating an
 * account first checks the process deadline against server time and shows an expiry dialog once it
 * has passed. Commands carry one of the top-level transform functions, which map the request
 * Result to a follow-up Action such as SelectAccountSuccess or ShowFailure. Those success actions
 * then lead to the matching login, enrollment or password recovery step effect.
 */
package ru.evtatia.sdk.auth.api.account.select.impl

import aq.q_2
import ev.p
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.Result
import ru.evtatia.sdk.auth.api.account.select.SelectAccount
import ru.evtatia.sdk.auth.api.account.select.SelectAccount.Action
import ru.evtatia.sdk.auth.api.account.select.SelectAccount.Action.CreateNewAccount
import ru.evtatia.sdk.auth.api.account.select.SelectAccount.Action.EnrollmentSuccess
import ru.evtatia.sdk.auth.api.account.select.SelectAccount.Action.MigrateAccount
import ru.evtatia.sdk.auth.api.account.select.SelectAccount.Action.PasswordRecoverySelectAccountSuccess
import ru.evtatia.sdk.auth.api.account.select.SelectAccount.Action.SelectAccountSuccess
import ru.evtatia.sdk.auth.api.account.select.SelectAccount.Action.ShowFailure
import ru.evtatia.sdk.auth.api.account.select.SelectAccount.Effect
import ru.evtatia.sdk.auth.api.account.select.SelectAccount.State
import ru.evtatia.sdk.auth.api.account.select.SelectAccount.State.Content
import ru.evtatia.sdk.auth.api.account.select.commands.ChooseAccountCommand
import ru.evtatia.sdk.auth.api.account.select.commands.EnrollmentCommand
import ru.evtatia.sdk.auth.api.account.select.commands.EnrollmentLoginCommand
import ru.evtatia.sdk.auth.api.account.select.commands.PasswordRecoveryChooseAccountCommand
import ru.evtatia.sdk.auth.api.enrollment.method.EnrollmentSuggestAccountContinueErrorResponse
import ru.evtatia.sdk.auth.api.enrollment.method.EnrollmentSuggestAccountContinueResponse
import ru.evtatia.sdk.auth.api.enrollment.method.EnrollmentSuggestAccountContinueSuccessResponse
import ru.evtatia.sdk.auth.api.login.method.LoginChooseAccountErrorResponse
import ru.evtatia.sdk.auth.api.login.method.LoginChooseAccountResponse
import ru.evtatia.sdk.auth.api.login.method.LoginChooseAccountSuccessResponse
import ru.evtatia.sdk.auth.api.login.method.LoginResponse
import ru.evtatia.sdk.auth.api.login.method.LoginSuccessResponse
import ru.evtatia.sdk.auth.api.model.toFailure
import ru.evtatia.sdk.auth.api.passwordRecovery.method.PasswordRecoveryChooseAccountResponse
import ru.evtatia.sdk.auth.api.serverTime.ServerTimeRepository
import ru.evtatia.sdk.march.j_2

/**
 * Uses the server time repository only for deadline checks. When analyticsLogger is null, no
 * events are logged.
 */
internal class SelectAccountBusinessLogic(
    private val serverTimeRepository: ServerTimeRepository,
    private val analyticsLogger: SelectAccount.AnalyticsLogger?
) : SelectAccount.BusinessLogic {

    override fun invoke(state: State, action: Action): p<State, j_2<*, Action>, Effect> {
        //log action
        analyticsLogger?.invoke(state, action)

        return when (state) {
            is Content -> when (action) {
                is CreateNewAccount -> {
                    // The deadline must lie after the server's current time. With expireAt 10:05
                    // and server time 10:06, the expiry dialog is shown instead of enrollment
                    // starting.
                    if (action.expireAt.isAfter(serverTimeRepository.getCurrentDateTime())) {
                        // EnrollmentCommand gets only the process id, and enrollmentTransform
                        // turns its reply into EnrollmentSuccess or ShowFailure.
                        q_2.r(
                            state = state,
                            command = EnrollmentCommand(action.processId, ::enrollmentTransform)
                        )
                    } else {
                        q_2.q(
                            state = state,
                            effect = Effect.ShowExpireDialog
                        )
                    }
                }
                is Action.SelectAccount -> {
                    // The same deadline rule as CreateNewAccount applies, and the kind of command
                    // then depends on the process type.
                    if (action.expireAt.isAfter(serverTimeRepository.getCurrentDateTime())) {
                        q_2.r(
                            state = state,
                            command = selectAccountCommand(action)
                        )
                    } else {
                        q_2.q(
                            state = state,
                            effect = Effect.ShowExpireDialog
                        )
                    }
                }
                is Action.RestartProcess -> {
                    q_2.q(
                        state = state,
                        effect = Effect.ResetProcess
                    )
                }
                is SelectAccountSuccess -> {
                    // Reached after chooseAccountTransform or loginTransform succeeds, so both
                    // LOGIN and ENROLLMENT selections continue at the login step.
                    q_2.q(
                        state = state,
                        effect = Effect.ShowLoginStep(process = action.loginProcess)
                    )
                }
                is EnrollmentSuccess -> {
                    q_2.q(
                        state = state,
                        effect = Effect.ShowEnrollmentStep(process = action.enrollmentProcess)
                    )
                }
                is ShowFailure -> {
                    q_2.q(
                        state = state,
                        effect = Effect.ShowFailure(action.failure)
                    )
                }
                is MigrateAccount -> {
                    // Migration sends no request here and its deadline is not checked. The
                    // action's uid, process type, process id and expireAt go straight into the
                    // migration step effect.
                    q_2.q(
                        state = state,
                        effect = with(action)  {
                            Effect.ShowMigrationStep(uid, processType, processId, expireAt)
                        }
                    )
                }
                is PasswordRecoverySelectAccountSuccess -> {
                    q_2.q(
                        state = state,
                        effect = Effect.ShowPasswordRecoveryStep(action.passwordRecoveryProcess)
                    )
                }
                else -> {
                    // Any other action, such as SendAnalyticsForScreen, only reaches the analytics
                    // hook and then ends here with the state alone, so no command or effect is
                    // built for it.
                    q_2.m(state)
                }
            }
        }
    }

    /**
     * For example, ENROLLMENT builds EnrollmentLoginCommand, whose loginTransform yields
     * SelectAccountSuccess and therefore ShowLoginStep. Any other process type, MIGRATION among
     * them, throws IllegalArgumentException, which leaves invoke uncaught.
     */
    private fun selectAccountCommand(action: Action.SelectAccount): j_2<*, Action> {
        return when (action.processType) {
            ProcessType.LOGIN -> ChooseAccountCommand(action.uid, action.processId, ::chooseAccountTransform)
            ProcessType.ENROLLMENT -> EnrollmentLoginCommand(action.uid, action.processId, ::loginTransform)
            ProcessType.PASSWORD_RECOVERY -> PasswordRecoveryChooseAccountCommand(action.uid, action.processId, ::passwordRecoveryChooseAccountTransform)
            else -> throw IllegalArgumentException("no command for process ${action.processType}")
        }
    }

}

/**
 * A success body becomes SelectAccountSuccess with its process, and a server error body is
 * converted with toFailure. The value of a failed call goes into ShowFailure as it is.
 */
fun chooseAccountTransform(result: Result<LoginChooseAccountResponse>): Action {
    return when (result) {
        is Result.Success -> {
            when (val value = result.value) {
                is LoginChooseAccountSuccessResponse -> SelectAccountSuccess(value.process)
                is LoginChooseAccountErrorResponse -> ShowFailure(value.error.toFailure())
            }
        }
        is Result.Fail -> {
            ShowFailure(result.value)
        }
    }
}

/**
 * Splits results the same way as chooseAccountTransform, but for enrollment continuation: success
 * yields EnrollmentSuccess, which leads to ShowEnrollmentStep.
 */
fun enrollmentTransform(result: Result<EnrollmentSuggestAccountContinueResponse>): Action {
    return when (result) {
        is Result.Success -> {
            when (val value = result.value) {
                is EnrollmentSuggestAccountContinueSuccessResponse -> EnrollmentSuccess(value.process)
                is EnrollmentSuggestAccountContinueErrorResponse -> ShowFailure(value.error.toFailure())
            }
        }
        is Result.Fail -> {
            ShowFailure(result.value)
        }
    }
}

/**
 * Used for ENROLLMENT selections. A successful login reply yields SelectAccountSuccess, the same
 * action the LOGIN path produces.
 */
fun loginTransform(result: Result<LoginResponse>): Action {
    return when (result) {
        is Result.Success -> {
            when (val value = result.value) {
                is LoginSuccessResponse -> SelectAccountSuccess(value.process)
            }
        }
        is Result.Fail -> {
            ShowFailure(result.value)
        }
    }
}

/**
 * The success value has no error variant here, so every successful reply becomes
 * PasswordRecoverySelectAccountSuccess and every failed call becomes ShowFailure.
 */
fun passwordRecoveryChooseAccountTransform(result: Result<PasswordRecoveryChooseAccountResponse>): Action {
    return when (result) {
        is Result.Success -> {
            PasswordRecoverySelectAccountSuccess(result.value.process)
        }
        is Result.Fail -> {
            ShowFailure(result.value)
        }
    }
}
