package ru.evtatia.sdk.auth.socialAccounts.vkId.commands

import ru.evtatia.sdk.march.Command

/**
 * An interface to describe command executor.
 *
 * @param ACTION an action that will be got from order execution.
 * @param COMMAND a command that will executed.
 */
interface CommandExecutor <out ACTION, COMMAND : Command<*, ACTION>> {

    /**
     * Method to execute [COMMAND]
     */
    suspend fun execute(command: COMMAND): ACTION
}
