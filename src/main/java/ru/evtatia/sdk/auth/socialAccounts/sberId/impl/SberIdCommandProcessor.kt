/*
 * Processor for SberId commands that runs none of them: every command passed to invoke ends in an
 * IllegalStateException.
 */
package ru.evtatia.sdk.auth.socialAccounts.sberId.impl

import ru.evtatia.sdk.auth.socialAccounts.sberId.SberId
import ru.evtatia.sdk.march.Command

/**
 * Команда для [SberId].
 */
public class SberIdCommandProcessor : SberId.CommandProcessor {

    override suspend fun invoke(command: Command<*, SberId.Action>): SberId.Action {
        error("can't execute command $command")
    }
}
