package app.dorrotia.stickers.sticker_persistence.data.entity;

import app.dorrotia.stickers.sticker_persistence.utils.covnerters.StringListConverter;

import io.objectbox.relation.ToOne;

import java.util.List;

import wu.f_2;

import yu.g;

/**
 * Static metadata for StickerPackEntity: the cursor factory, the id getter, the property list and
 * the stickers relation.
 */
public final class StickerPackEntityInfo implements wu.c_2<StickerPackEntity> {

    public static final StickerPackEntityCursor.Factory cursorFactory = new StickerPackEntityCursor.Factory();
    public static final StickerPackEntityIdGetter __ID_GETTER = new StickerPackEntityIdGetter();
    public static final StickerPackEntityInfo entityInfo = new StickerPackEntityInfo();
    /**
     * Static fields initialise in text order. This line must stay below entityInfo, or it would
     * receive null.
     */
    public static final f_2<StickerPackEntity> __ID_PROPERTY = new f_2<>(StickerPackEntityInfo.entityInfo);
    public static final f_2<StickerPackEntity> identifier;
    public static final f_2<StickerPackEntity> isLocal;
    public static final f_2<StickerPackEntity> animated;
    public static final f_2<StickerPackEntity>[] allProperties;
    public static final bv.b_2<StickerPackEntity, StickerEntity> stickersRelation;

    static {
        // The first number is the position and the second is the property id. For example,
        // identifier sits at position 2 but has id 14, which must match __ID_identifier in
        // StickerPackEntityCursor.
        f_2 name = new f_2<>(entityInfo, 1, 2, "name");
        identifier = new f_2<>(entityInfo, 2, 14, "identifier");
        f_2 trayImageFile = new f_2<>(entityInfo, 3, 5, "trayImageFile");
        f_2 imageDataVersion = new f_2<>(entityInfo, 4, 12, "imageDataVersion");
        f_2 avoidCache = new f_2<>(entityInfo, 5, 13, "avoidCache");
        isLocal = new f_2<>(entityInfo, 6, 15, "isLocal");
        f_2 isSynced = new f_2<>(entityInfo, 7, 17, "isSynced");
        f_2 isPublic = new f_2<>(entityInfo, 8, 18, "isPublic");
        f_2 telegramLink = new f_2<>(entityInfo, 9, 20, "telegramLink");
        f_2 ownerId = new f_2<>(entityInfo, 10, 22, "ownerId");
        f_2 createdAt = new f_2<>(entityInfo, 11, 23, "createdAt");
        f_2 updatedAt = new f_2<>(entityInfo, 12, 25, "updatedAt");
        animated = new f_2<>(entityInfo, 13, 24, "animated");
        // tags and emojiSet are lists stored as single values through StringListConverter, the
        // same converters the cursor uses when writing.
        allProperties = new f_2[]{__ID_PROPERTY, name, identifier, trayImageFile, imageDataVersion, avoidCache, isLocal,
                isSynced, isPublic, telegramLink, ownerId, createdAt, updatedAt, animated,
                new f_2<>(entityInfo, 14, 19, "tags", false, "tags", StringListConverter.class, List.class),
                new f_2<>(entityInfo, 15, 21, "emojiSet", false, "emojiSet", StringListConverter.class, List.class)};
        // Makes sure the sticker entity info class is initialized
        StickerEntityCursor.Factory stickerCursorFactory = StickerEntityInfo.cursorFactory;
        yu.f_2 stickersGetter = new yu.f_2<StickerPackEntity, StickerEntity>() {};
        g packGetter = new g() {
            @Override
            public final ToOne X(Object o) {
                return ((StickerEntity) o).pack;
            }
        };
        // Pairs the pack's stickers list with each sticker's pack ToOne. Changing one side without
        // the other breaks the link between the two entities.
        stickersRelation = new bv.b_2<>(entityInfo, stickersGetter, packGetter);
    }

    @Override
    public final f_2<StickerPackEntity>[] B() {
        return allProperties;
    }

    @Override
    public final Class<StickerPackEntity> C() {
        return StickerPackEntity.class;
    }

    @Override
    public final yu.a_2<StickerPackEntity> I() {
        return cursorFactory;
    }

    @Override
    public final int N() {
        // Entity type id, distinct from StickerEntityInfo's 2.
        return 1;
    }

    @Override
    public final yu.b_2<StickerPackEntity> S() {
        return __ID_GETTER;
    }

    @Override
    public final String Z() {
        return "StickerPackEntity";
    }

    @Override
    public final String e0() {
        return "StickerPackEntity";
    }

    public static final class StickerPackEntityIdGetter implements yu.b_2 {
        @Override
        public final long a(Object o) {
            return ((StickerPackEntity) o).getId();
        }
    }
}
