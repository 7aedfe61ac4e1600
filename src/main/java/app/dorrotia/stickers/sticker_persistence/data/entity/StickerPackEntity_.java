/*
 * Describes StickerPackEntity to the ObjectBox store: its properties, cursor factory, id getter
 * and the to-many relation to its stickers. The static block builds every property, collects them
 * into allProperties in ordinal order, then links the pack to StickerEntity through that entity's
 * packId and pack ToOne. The store builder receives the singleton entityInfo, and ObjectBox reads
 * the rest through the EntityInfo methods.
 */
package app.dorrotia.stickers.sticker_persistence.data.entity;

import app.dorrotia.stickers.sticker_persistence.utils.covnerters.StringListConverter;

import io.objectbox.relation.ToOne;

import java.util.List;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.ToOneGetter;

public final class StickerPackEntity_ implements EntityInfo<StickerPackEntity> {

    /**
     * Static fields initialize in declaration order, so entityInfo must come before __ID_PROPERTY;
     * declared later, it would still be null when passed to the Property constructor.
     */
    public static final StickerPackEntityCursor.Factory cursorFactory = new StickerPackEntityCursor.Factory();
    public static final StickerPackEntityIdGetter __ID_GETTER = new StickerPackEntityIdGetter();
    public static final StickerPackEntity_ entityInfo = new StickerPackEntity_();
    public static final Property<StickerPackEntity> __ID_PROPERTY = new Property<>(StickerPackEntity_.entityInfo);
    public static final Property<StickerPackEntity> id = __ID_PROPERTY;
    public static final Property<StickerPackEntity> identifier;
    public static final Property<StickerPackEntity> isLocal;
    public static final Property<StickerPackEntity> isAnimated;
    public static final Property<StickerPackEntity>[] allProperties;
    public static final io.objectbox.relation.RelationInfo<StickerPackEntity, StickerEntity> stickers;

    static {
        // The second argument matches the property's index in allProperties (id is 0, name 1, up
        // to emojiSet 15); the third is a separate per-property number, so the two must not be
        // swapped.
        Property name = new Property<>(entityInfo, 1, 2, "name");
        identifier = new Property<>(entityInfo, 2, 14, "identifier");
        Property trayImageFile = new Property<>(entityInfo, 3, 5, "trayImageFile");
        Property imageDataVersion = new Property<>(entityInfo, 4, 12, "imageDataVersion");
        Property avoidCache = new Property<>(entityInfo, 5, 13, "avoidCache");
        isLocal = new Property<>(entityInfo, 6, 15, "isLocal");
        Property isSynced = new Property<>(entityInfo, 7, 17, "isSynced");
        Property isPublic = new Property<>(entityInfo, 8, 18, "isPublic");
        Property telegramLink = new Property<>(entityInfo, 9, 20, "telegramLink");
        Property ownerId = new Property<>(entityInfo, 10, 22, "ownerId");
        Property createdAt = new Property<>(entityInfo, 11, 23, "createdAt");
        Property updatedAt = new Property<>(entityInfo, 12, 25, "updatedAt");
        // The Java field is isAnimated, but the stored name is "animated".
        isAnimated = new Property<>(entityInfo, 13, 24, "animated");
        // tags and emojiSet have no static fields; each List is turned into a stored value by
        // StringListConverter, so changing that converter changes how existing rows are read.
        allProperties = new Property[]{__ID_PROPERTY, name, identifier, trayImageFile, imageDataVersion, avoidCache, isLocal,
                isSynced, isPublic, telegramLink, ownerId, createdAt, updatedAt, isAnimated,
                new Property<>(entityInfo, 14, 19, "tags", false, "tags", StringListConverter.class, List.class),
                new Property<>(entityInfo, 15, 21, "emojiSet", false, "emojiSet", StringListConverter.class, List.class)};
        // Makes sure the sticker entity info class is initialized
        StickerEntityCursor.Factory stickerCursorFactory = StickerEntityInfo.cursorFactory;
        // Returns the pack's in-memory stickers list, which ObjectBox uses for the to-many side.
        io.objectbox.internal.ToManyGetter stickersGetter = new io.objectbox.internal.ToManyGetter<StickerPackEntity, StickerEntity>() {
            @Override
            public final List<StickerEntity> getToMany(StickerPackEntity entity) {
                return entity.stickers;
            }
        };
        // The reverse side: each sticker's pack ToOne, which the relation pairs with
        // StickerEntityInfo.packId.
        ToOneGetter packGetter = new ToOneGetter() {
            @Override
            public final ToOne getToOne(Object o) {
                return ((StickerEntity) o).pack;
            }
        };
        // The relation is a backlink: stickers belong to a pack through their packId, so no
        // sticker ids are stored on the pack.
        stickers = new io.objectbox.relation.RelationInfo<>(entityInfo, StickerEntityInfo.entityInfo, stickersGetter, StickerEntityInfo.packId, packGetter);
    }

    @Override
    public final Property<StickerPackEntity>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public final Class<StickerPackEntity> getEntityClass() {
        return StickerPackEntity.class;
    }

    @Override
    public final io.objectbox.internal.CursorFactory<StickerPackEntity> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public final int getEntityId() {
        // The model's entity id; it must stay 1, or the store can no longer match existing data to
        // this entity.
        return 1;
    }

    @Override
    public final io.objectbox.internal.IdGetter<StickerPackEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public final String getEntityName() {
        return "StickerPackEntity";
    }

    @Override
    public final String getDbName() {
        return "StickerPackEntity";
    }

    /**
     * The cast throws ClassCastException if anything other than a StickerPackEntity is passed.
     */
    public static final class StickerPackEntityIdGetter implements io.objectbox.internal.IdGetter {
        @Override
        public final long getId(Object o) {
            return ((StickerPackEntity) o).getId();
        }
    }
}
