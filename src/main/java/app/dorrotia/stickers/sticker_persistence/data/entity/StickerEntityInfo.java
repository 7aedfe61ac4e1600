package app.dorrotia.stickers.sticker_persistence.data.entity;

import app.dorrotia.stickers.sticker_persistence.utils.covnerters.StringListConverter;

import io.objectbox.relation.ToOne;

import java.util.List;

import wu.c_2;
import wu.f_2;

import yu.g;

/**
 * Static metadata for StickerEntity: the cursor factory, the id getter, the property list and the
 * relation to its pack.
 */
public final class StickerEntityInfo implements c_2<StickerEntity> {

    public static final StickerEntityCursor.Factory cursorFactory = new StickerEntityCursor.Factory();
    public static final StickerEntityIdGetter __ID_GETTER = new StickerEntityIdGetter();
    public static final StickerEntityInfo entityInfo = new StickerEntityInfo();
    public static final f_2<StickerEntity> packId;
    public static final f_2<StickerEntity>[] allProperties;
    public static final bv.b_2<StickerEntity, StickerPackEntity> packRelation;

    static {
        // The second number is the property id and must match the __ID_ constants in
        // StickerEntityCursor. The emojis list is stored as one value through StringListConverter.
        f_2 idProperty = new f_2<>(entityInfo);
        f_2 fileName = new f_2<>(entityInfo, 1, 2, "fileName");
        f_2 emojis = new f_2<>(entityInfo, 2, 4, "emojis", false, "emojis", StringListConverter.class, List.class);
        f_2 createdAt = new f_2<>(entityInfo, 3, 5, "createdAt");
        // packId links each sticker to a StickerPackEntity through packRelation below.
        packId = new f_2<>(entityInfo, 3, "packId", true, "packId", null, null);
        allProperties = new f_2[]{idProperty, fileName, emojis, createdAt, packId};
        StickerPackEntityInfo packInfo = StickerPackEntityInfo.entityInfo;
        // Returns the sticker's pack ToOne. StickerPackEntityInfo uses the same getter for the
        // back link of its stickers list.
        g packGetter = new g() {
            @Override
            public final ToOne X(Object o) {
                return ((StickerEntity) o).pack;
            }
        };
        packRelation = new bv.b_2<>(entityInfo, packInfo, packId, packGetter);
    }

    @Override
    public final f_2<StickerEntity>[] B() {
        return allProperties;
    }

    @Override
    public final Class<StickerEntity> C() {
        return StickerEntity.class;
    }

    @Override
    public final yu.a_2<StickerEntity> I() {
        return cursorFactory;
    }

    @Override
    public final int N() {
        // Entity type id. StickerPackEntityInfo returns 1, and the two must differ.
        return 2;
    }

    @Override
    public final yu.b_2<StickerEntity> S() {
        return __ID_GETTER;
    }

    @Override
    public final String Z() {
        return "StickerEntity";
    }

    @Override
    public final String e0() {
        return "StickerEntity";
    }

    public static final class StickerEntityIdGetter implements yu.b_2 {
        @Override
        public final long a(Object o) {
            return ((StickerEntity) o).getId();
        }
    }
}
