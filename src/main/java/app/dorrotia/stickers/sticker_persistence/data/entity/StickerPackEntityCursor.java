/*
 * ObjectBox cursor that writes a StickerPackEntity and then applies changes to its stickers
 * relation. put spreads the row over four native collect calls in a fixed order: the first opens
 * the put, the middle two add values, and only the last passes the entity's id and returns the id
 * the store keeps. Strings and string lists go in the first two calls, and dates and booleans go
 * as longs in the last two. Each slot carries a property id, or 0 for a null value. After the id
 * is set, pending sticker links are written through a StickerEntity cursor in the same
 * transaction.
 */
package app.dorrotia.stickers.sticker_persistence.data.entity;

import app.dorrotia.stickers.sticker_persistence.utils.covnerters.StringListConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToMany;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.objectbox.EntityInfo;

public final class StickerPackEntityCursor extends Cursor {
    public static final int __ID_name;
    public static final int __ID_identifier;
    public static final int __ID_trayImageFile;
    public static final int __ID_imageDataVersion;
    public static final int __ID_avoidCache;
    public static final int __ID_isLocal;
    public static final int __ID_isSynced;
    public static final int __ID_isPublic;
    public static final int __ID_telegramLink;
    public static final int __ID_ownerId;
    public static final int __ID_createdAt;
    public static final int __ID_updatedAt;
    public static final int __ID_animated;
    public static final int __ID_tags;
    public static final int __ID_emojiSet;
    /**
     * Separate converters for tags and emojiSet, each turning a string list into its stored form.
     */
    public final StringListConverter tagsConverter = new StringListConverter();
    public final StringListConverter emojiSetConverter = new StringListConverter();

    static {
        // Makes sure the entity info class is initialized
        Factory factory = StickerPackEntity_.cursorFactory;
        // These ids must match the second number of the matching properties in
        // StickerPackEntity_.
        __ID_name = 2;
        __ID_identifier = 14;
        __ID_trayImageFile = 5;
        __ID_imageDataVersion = 12;
        __ID_avoidCache = 13;
        __ID_isLocal = 15;
        __ID_isSynced = 17;
        __ID_isPublic = 18;
        __ID_telegramLink = 20;
        __ID_ownerId = 22;
        __ID_createdAt = 23;
        __ID_updatedAt = 25;
        __ID_animated = 24;
        __ID_tags = 19;
        __ID_emojiSet = 21;
    }

    public StickerPackEntityCursor(Transaction transaction, long cursor, BoxStore boxStore) {
        super(transaction, cursor, StickerPackEntity_.entityInfo, boxStore);
    }

    @Override
    public final long put(Object o) {
        StickerPackEntity entity = (StickerPackEntity) o;
        String name = entity.getName();
        // 0 instead of a property id makes the native side skip the slot, so null strings are not
        // written.
        int __id1 = name != null ? __ID_name : 0;
        String identifier = entity.getIdentifier();
        int __id2 = identifier != null ? __ID_identifier : 0;
        String trayImageFile = entity.getTrayImageFile();
        int __id3 = trayImageFile != null ? __ID_trayImageFile : 0;
        String imageDataVersion = entity.getImageDataVersion();
        int __id4 = imageDataVersion != null ? __ID_imageDataVersion : 0;
        // Flag 1 starts a multi-call put; the id is given as 0 here because only the closing call
        // carries it.
        Cursor.collect400000(this.cursor,
                0L, 1,
                __id1, name,
                __id2, identifier,
                __id3, trayImageFile,
                __id4, imageDataVersion);

        String telegramLink = entity.getTelegramLink();
        int __id5 = telegramLink != null ? __ID_telegramLink : 0;
        String ownerId = entity.getOwnerId();
        int __id6 = ownerId != null ? __ID_ownerId : 0;
        List<String> tags = entity.getTags();
        int __id7 = tags != null ? __ID_tags : 0;
        List<String> emojiSet = entity.getEmojiSet();
        int __id8 = emojiSet != null ? __ID_emojiSet : 0;
        // Flag 0 continues the open put. Lists are converted only when non-null, since a null list
        // already has id 0.
        Cursor.collect400000(this.cursor,
                0L, 0,
                __id5, telegramLink,
                __id6, ownerId,
                __id7, __id7 != 0 ? this.tagsConverter.convertToDatabaseValue(tags) : null,
                __id8, __id8 != 0 ? this.emojiSetConverter.convertToDatabaseValue(emojiSet) : null);

        Date createdAt = entity.getCreatedAt();
        int __id9 = createdAt != null ? __ID_createdAt : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id10 = updatedAt != null ? __ID_updatedAt : 0;

        // Dates are stored as epoch milliseconds. avoidCache and isLocal have no null case, so
        // they always use their real ids and are written as 1 or 0.
        Cursor.collect004000(this.cursor,
                0L, 0,
                __id9, __id9 != 0 ? createdAt.getTime() : 0L,
                __id10, __id10 != 0 ? updatedAt.getTime() : 0L,
                __ID_avoidCache, entity.isAvoidCache() ? 1L : 0L,
                __ID_isLocal, entity.isLocal() ? 1L : 0L);

        // Flag 2 closes the put with the entity's id, and its unused fourth long slot has id 0.
        // This call must stay last, because its result is the id written back below.
        long id2 = Cursor.collect004000(this.cursor,
                entity.getId(), 2,
                __ID_isSynced, entity.isSynced() ? 1L : 0L,
                __ID_isPublic, entity.isPublic() ? 1L : 0L,
                __ID_animated, entity.isAnimated() ? 1L : 0L,
                0, 0L);
        // A pack put with id 0 receives the new id here, and the relation step below needs that id
        // to link stickers to it.
        entity.setId(id2);
        entity.__boxStore = this.boxStoreForEntities;

        ToMany stickers = entity.stickers;
        // instanceof is false for null, so a pack whose stickers field is null skips the relation
        // step.
        if (stickers instanceof ToMany) {
            // Applies pending additions and removals of the stickers relation
            boolean hasToManyPut = stickers.internalCheckApplyToDbRequired();
            // Nothing is opened when the relation has no pending changes, so a plain pack update
            // touches only its own row.
            if (hasToManyPut) {
                BoxStore store = this.boxStoreForEntities;
                EntityInfo targetInfo = store.getEntityInfo(StickerEntity.class);
                // Gets a native cursor for the sticker type from this cursor, so sticker writes
                // share the pack's transaction.
                long targetCursorHandle = nativeGetCursorFor(this.cursor, targetInfo.getEntityId());
                // try-with-resources closes the sticker cursor even if applying the changes
                // throws.
                try (Cursor targetCursor = targetInfo.getCursorFactory().createCursor(this.tx, targetCursorHandle, store)) {
                    stickers.internalApplyToDb(this, targetCursor);
                }
            }
        }
        // Returns the same id already written into the entity.
        return id2;
    }

    /**
     * Creates a StickerPackEntityCursor for the transaction and native handle the store supplies.
     */
    public static final class Factory implements io.objectbox.internal.CursorFactory<StickerPackEntity> {
        @Override
        public final Cursor<StickerPackEntity> createCursor(Transaction transaction, long cursor, BoxStore boxStore) {
            return new StickerPackEntityCursor(transaction, cursor, boxStore);
        }
    }
}
