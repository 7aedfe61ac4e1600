/*
 * Gathers the VK SDK start-up parameters from the repository and the Android context, then reports
 * them through the command's transform. The client secret key and the launcher icon are both
 * required: if either is missing, the transform gets Result.Fail(TechnicalFailure()) and nothing
 * more is built. Otherwise the key feeds the auth model data and the app label and icon feed the
 * UI info. The label, VK app id and version name feed the app info, and all three are packed into
 * one VkIdSdkParameters success.
 */
package ru.evtatia.sdk.auth.socialAccounts.vkId.commands

import android.content.Context
import androidx.core.content.ContextCompat
import com.vk.api.sdk.VK
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.VkClientLibverifyInfo
import com.vk.auth.main.VkClientUiInfo
import com.vk.superapp.core.SuperappConfig
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.Result
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.socialAccounts.vkId.domain.VkIdSdkParameters
import ru.evtatia.sdk.auth.socialAccounts.vkId.repository.VkIdRepository

/**
 * Commands executor для инициализации данными для Vk SDK
 */
class InitVkSdkCommandExecutor<out ACTION>(
    private val context: Context,
    private val vkIdRepository: VkIdRepository
) : CommandExecutor<ACTION, InitVkSdkCommand<ACTION>> {
    override suspend fun execute(command: InitVkSdkCommand<ACTION>): ACTION {
        val secretKey = vkIdRepository.getClientSecretKey()
        return if (secretKey == null) {
            command.transform(Result.Fail(TechnicalFailure()))
        } else {
            val clientData =
                VkClientAuthLibConfig.AuthModelData(secretKey, VkClientLibverifyInfo.disabled(), true)

            val stringAppName = context.getString(context.applicationInfo.labelRes)

            val drawable = ContextCompat.getDrawable(context, R.mipmap.ic_launcher)

            if (drawable == null) {
                command.transform(Result.Fail(TechnicalFailure()))
            } else {
                val clientUiInfo = VkClientUiInfo(
                    icon = drawable,
                    appName = stringAppName
                )

                // A missing package info and a null versionName both fall back to an empty version
                // string.
                val versionName = context.packageManager.getPackageInfo(context.packageName, 0)?.let {
                    it.versionName ?: ""
                } ?: ""

                val appInfo = SuperappConfig.AppInfo(stringAppName, VK.getAppId(context).toString(), versionName)

                command.transform(Result.Success(VkIdSdkParameters(clientData, clientUiInfo, appInfo)))
            }
        }
    }

}
