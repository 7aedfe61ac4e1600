/*
 * Runs the commands built by SelectAccountBusinessLogic by sending each one to the executor
 * injected for its concrete class and returning the Action that executor produces. Each command
 * carries its own transform function, so the processor only routes commands and keeps no state of
 * its own.
 */
package ru.evtatia.sdk.auth.api.account.select.impl

import ru.evtatia.sdk.auth.api.account.select.SelectAccount
import ru.evtatia.sdk.auth.api.account.select.SelectAccount.Action
import ru.evtatia.sdk.auth.api.account.select.commands.ChooseAccountCommand
import ru.evtatia.sdk.auth.api.account.select.commands.CommandExecutor
import ru.evtatia.sdk.auth.api.account.select.commands.EnrollmentCommand
import ru.evtatia.sdk.auth.api.account.select.commands.EnrollmentLoginCommand
import ru.evtatia.sdk.auth.api.account.select.commands.PasswordRecoveryChooseAccountCommand
import ru.evtatia.sdk.march.j_2

internal class SelectAccountCommandProcessor(
    private val chooseAccountCommandExecutor: CommandExecutor<Action, ChooseAccountCommand<Action>>,
    private val enrollmentCommandExecutor: CommandExecutor<Action, EnrollmentCommand<Action>>,
    private val enrollmentLoginCommandExecutor: CommandExecutor<Action, EnrollmentLoginCommand<Action>>,
    private val passwordRecoveryChooseAccountCommandExecutor: CommandExecutor<Action, PasswordRecoveryChooseAccountCommand<Action>>
) : SelectAccount.CommandProcessor {

    /**
     * Every command type that SelectAccountBusinessLogic creates has a branch here. Any other
     * command object ends in IllegalStateException, so a new command class needs both an executor
     * and a branch.
     */
    override suspend fun invoke(command: j_2<*, Action>): Action {
        return when (command) {
            is EnrollmentCommand -> enrollmentCommandExecutor.execute(command)
            is ChooseAccountCommand -> chooseAccountCommandExecutor.execute(command)
            is EnrollmentLoginCommand -> enrollmentLoginCommandExecutor.execute(command)
            is PasswordRecoveryChooseAccountCommand ->
                passwordRecoveryChooseAccountCommandExecutor.execute(command)
            else -> throw IllegalStateException("can't execute command $command")
        }
    }
}
