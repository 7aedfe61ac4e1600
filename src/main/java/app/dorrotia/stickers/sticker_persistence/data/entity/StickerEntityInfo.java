/*
 * Metadata ObjectBox uses to map StickerEntity: its properties, entity id and names, cursor
 * factory, id getter and the to-one relation to StickerPackEntity. Static fields are created in
 * declaration order, so entityInfo exists before the static block builds the Property objects that
 * refer to it. The relation pairs packId with a getter that reads the sticker's pack ToOne. That
 * same ToOne is what StickerEntityCursor.put saves first.
 */
package app.dorrotia.stickers.sticker_persistence.data.entity;

import app.dorrotia.stickers.sticker_persistence.utils.covnerters.StringListConverter;

import io.objectbox.relation.ToOne;

import java.util.List;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.ToOneGetter;

public final class StickerEntityInfo implements EntityInfo<StickerEntity> {

    public static final StickerEntityCursor.Factory cursorFactory = new StickerEntityCursor.Factory();
    public static final StickerEntityIdGetter __ID_GETTER = new StickerEntityIdGetter();
    /**
     * Declared before the static block, so it is non-null when the properties below are built with
     * it.
     */
    public static final StickerEntityInfo entityInfo = new StickerEntityInfo();
    public static final Property<StickerEntity> packId;
    public static final Property<StickerEntity>[] allProperties;
    public static final io.objectbox.relation.RelationInfo<StickerEntity, StickerPackEntity> packRelation;

    static {
        Property idProperty = new Property<>(entityInfo);
        Property fileName = new Property<>(entityInfo, 1, 2, "fileName");
        // Stored through StringListConverter, with List as the type on the entity side.
        Property emojis = new Property<>(entityInfo, 2, 4, "emojis", false, "emojis", StringListConverter.class, List.class);
        Property createdAt = new Property<>(entityInfo, 3, 5, "createdAt");
        // Built without a converter or custom type, unlike emojis.
        packId = new Property<>(entityInfo, 3, "packId", true, "packId", null, null);
        // This order is what getAllProperties returns, with the id property first.
        allProperties = new Property[]{idProperty, fileName, emojis, createdAt, packId};
        StickerPackEntity_ packInfo = StickerPackEntity_.entityInfo;
        // Returns the sticker's pack ToOne. StickerPackEntity_ uses the same getter for the
        // back link of its stickers list.
        ToOneGetter packGetter = new ToOneGetter() {
            @Override
            public final ToOne getToOne(Object o) {
                return ((StickerEntity) o).pack;
            }
        };
        // Links this entity to the pack entity through packId, so each sticker row holds its
        // pack's id.
        packRelation = new io.objectbox.relation.RelationInfo<>(entityInfo, packInfo, packId, packGetter);
    }

    @Override
    public final Property<StickerEntity>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public final Class<StickerEntity> getEntityClass() {
        return StickerEntity.class;
    }

    @Override
    public final io.objectbox.internal.CursorFactory<StickerEntity> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public final int getEntityId() {
        // Entity type id. StickerPackEntity_ returns 1, and the two must differ.
        return 2;
    }

    @Override
    public final io.objectbox.internal.IdGetter<StickerEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public final String getEntityName() {
        return "StickerEntity";
    }

    @Override
    public final String getDbName() {
        // Same as the entity name, so the stored name is the class name.
        return "StickerEntity";
    }

    /**
     * Lets ObjectBox read a sticker's id through its getter; this is the value
     * StickerEntityCursor.put passes in and then replaces with the assigned one.
     */
    public static final class StickerEntityIdGetter implements io.objectbox.internal.IdGetter {
        @Override
        public final long getId(Object o) {
            return ((StickerEntity) o).getId();
        }
    }
}
