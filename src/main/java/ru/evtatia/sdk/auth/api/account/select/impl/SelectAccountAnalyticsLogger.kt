/*
 * Turns SelectAccount state and action pairs into analytics events for the account choice screen,
 * as the SelectAccount.AnalyticsLogger hook that SelectAccountBusinessLogic calls before it
 * handles each action. An event is sent only for a SendAnalyticsForScreen action that arrives
 * while the state is Content. Which event is sent depends on the action's process type, and every
 * other pair is ignored.
 */
package ru.evtatia.sdk.auth.api.account.select.impl

import ru.evtatia.sdk.auth.analytics.AnalyticsLogger
import ru.evtatia.sdk.auth.analytics.LoginChoiceAccount
import ru.evtatia.sdk.auth.analytics.MigrationChoiceAccount
import ru.evtatia.sdk.auth.analytics.RegistrationChoiceAccount
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.account.select.SelectAccount
import ru.evtatia.sdk.auth.api.account.select.SelectAccount.Action
import ru.evtatia.sdk.auth.api.account.select.SelectAccount.Action.SendAnalyticsForScreen
import ru.evtatia.sdk.auth.api.account.select.SelectAccount.State
import ru.evtatia.sdk.auth.api.account.select.SelectAccount.State.Content

/**
 * Sends account choice screen events for analytics.
 */
internal class SelectAccountAnalyticsLogger(
    private val analyticsLogger: AnalyticsLogger
) : SelectAccount.AnalyticsLogger {

    override fun invoke(state: State, action: Action) = when {
        state is Content && action is SendAnalyticsForScreen -> {
            // LOGIN, ENROLLMENT and MIGRATION each map to one event. Any other process type,
            // PASSWORD_RECOVERY among them, sends nothing.
            when (action.processType) {
                ProcessType.LOGIN -> {
                    analyticsLogger.onNewEvent(LoginChoiceAccount)
                }
                ProcessType.ENROLLMENT -> {
                    analyticsLogger.onNewEvent(RegistrationChoiceAccount)
                }
                ProcessType.MIGRATION -> {
                    analyticsLogger.onNewEvent(MigrationChoiceAccount)
                }
                else -> Unit
            }
        }
        else -> Unit
    }
}
