/*
 * Asks for the parameters the VK SDK needs at start-up; its executor builds a
 * Result<VkIdSdkParameters>, and transform maps that result, success or failure, to the caller's
 * ACTION.
 */
package ru.evtatia.sdk.auth.socialAccounts.vkId.commands

import ru.evtatia.sdk.auth.api.Result
import ru.evtatia.sdk.auth.socialAccounts.vkId.domain.VkIdSdkParameters
import ru.evtatia.sdk.march.Command

/**
 * Command для инициализации данными для Vk SDK
 */
class InitVkSdkCommand<out ACTION>(
    transform: (Result<VkIdSdkParameters>) -> ACTION
) : Command<Result<VkIdSdkParameters>, ACTION> {

    @Suppress("UNCHECKED_CAST")
    override val transform: (Result<VkIdSdkParameters>) -> ACTION =
        transform as (Result<VkIdSdkParameters>) -> ACTION
}
