/*
 * Decides whether a locally recorded pack is in WhatsApp. The result is true only with a stored
 * record whose imageDataVersion matches, at least one of the two apps installed, and the
 * identifier not reported missing by either check; anything else yields false.
 */
package app.packdetail

import android.content.Context
import app.auth.LocalDataSource
import app.common.utils.StickerWhitelist

class WhatsAppPackChecker(
    val context: Context,
    val localRepository: LocalDataSource,
) {
    suspend fun isPackAddedToWhatsApp(name: String, imageDataVersion: String): Boolean{
        // Each return@let below becomes the value of this let and so the function's result, while
        // a null record falls through to false.
        return localRepository.getPackSize(name) ?.let { localSize->
            localSize
                .run { localSize.imageDataVersion == imageDataVersion }
                .takeIf { it }
                ?.run {
                    StickerWhitelist.run {
                        if (!isWhatsAppInstalled(context) && !isBusinessInstalled(context)){
                            return@let false
                        }

                        localSize.identifier
                            .run {
                                if (isPackMissingInWhatsApp(context, this) || isPackMissingInBusiness(context, this)){
                                    return@let false
                                }

                                return@let true
                            }
                    }
                }
                ?: run { false }
        } ?: run { false }
    }
}
