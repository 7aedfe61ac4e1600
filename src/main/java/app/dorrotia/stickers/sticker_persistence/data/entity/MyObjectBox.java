package app.dorrotia.stickers.sticker_persistence.data.entity;

import io.objectbox.BoxStoreBuilder;

/**
 * The model of this database: the builder for a store that holds both entities. (ObjectBox generates this class
 * from the entities.)
 */
public final class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder();
        builder.entity(StickerPackEntity_.entityInfo);
        builder.entity(StickerEntityInfo.entityInfo);
        return builder;
    }
}
