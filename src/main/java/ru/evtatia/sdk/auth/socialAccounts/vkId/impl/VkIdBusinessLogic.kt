/*
 * Maps the VK SDK init result to a VkId action: a success carries its parameters in Init, and any
 * failure becomes Cancel.
 */
package ru.evtatia.sdk.auth.socialAccounts.vkId.impl

import ru.evtatia.sdk.auth.api.Result
import ru.evtatia.sdk.auth.socialAccounts.vkId.VkId
import ru.evtatia.sdk.auth.socialAccounts.vkId.domain.VkIdSdkParameters

fun transformInitVkSdk(result: Result<VkIdSdkParameters>): VkId.Action {
    return when (result) {
        is Result.Success -> VkId.Action.Init(result.value)
        is Result.Fail -> VkId.Action.Cancel
    }
}
