/*
 * Converts stored sticker pack entities into LocalStickerPack models. toModel copies each entity
 * field by position and calls toStickerModels to turn the pack's ToMany sticker relation into a
 * list of LocalSticker.
 */
package app.provider

import app.dorrotia.stickers.sticker_persistence.data.entity.StickerEntity
import app.dorrotia.stickers.sticker_persistence.data.entity.StickerPackEntity
import io.objectbox.relation.ToMany
import tallelio.LocalSticker
import tallelio.LocalStickerPack
import app.evberen.EvbeRen

class StickerPackMapper(val dao: EvbeRen) {

        fun toStickerModels(dbList: ToMany<StickerEntity>): ArrayList<LocalSticker> {
            // The list is pre-sized to the relation's size, so adding each sticker never grows it.
            val models = ArrayList<LocalSticker>(dbList.size)
            dbList.forEach { dbSticker ->
                models.add(
                    LocalSticker(
                        dbSticker.id,
                        dbSticker.fileName,
                        dbSticker.emojis,
                        dbSticker.createdAt,
                    )
                )
            }
            return models
        }

        fun toModel(
            dbModel: StickerPackEntity,
        ): LocalStickerPack {
            // The arguments are positional and must match the LocalStickerPack constructor order.
            // Swapping same-typed neighbours such as isLocal and isSynced would still compile but
            // would mix up the values.
            return LocalStickerPack(
                dbModel.id,
                dbModel.name,
                dbModel.ownerId,
                dbModel.identifier,
                dbModel.trayImageFile,
                dbModel.imageDataVersion,
                dbModel.isAvoidCache,
                dbModel.isLocal,
                dbModel.isSynced,
                dbModel.isPublic,
                toStickerModels(dbModel.stickers),
                dbModel.tags,
                dbModel.telegramLink,
                dbModel.emojiSet,
                dbModel.createdAt,
                dbModel.updatedAt,
                dbModel.isAnimated,
            )
        }
}
