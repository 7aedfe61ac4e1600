/*
 * Routes VkId commands to their executors: an InitVkSdkCommand goes to the injected executor,
 * whose ACTION becomes invoke's result, and any other command type throws an
 * IllegalStateException.
 */
package ru.evtatia.sdk.auth.socialAccounts.vkId.impl

import ru.evtatia.sdk.auth.socialAccounts.vkId.VkId
import ru.evtatia.sdk.auth.socialAccounts.vkId.commands.CommandExecutor
import ru.evtatia.sdk.auth.socialAccounts.vkId.commands.InitVkSdkCommand
import ru.evtatia.sdk.march.Command

/**
 * Команды для [VkId].
 */
class VkIdCommandProcessor(
    private val initVkSdkCommandExecutor: CommandExecutor<VkId.Action, InitVkSdkCommand<VkId.Action>>,
) : VkId.CommandProcessor {

    override suspend fun invoke(command: Command<*, VkId.Action>): VkId.Action {
        return when (command) {
            is InitVkSdkCommand -> {
                // The is-check smart-casts command, so it fits the executor's
                // InitVkSdkCommand<VkId.Action> parameter.
                initVkSdkCommandExecutor.execute(command)
            }
            else -> {
                throw IllegalStateException("can't execute command $command")
            }
        }
    }

}
