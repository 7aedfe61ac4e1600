/*
 * ObjectBox cursor that writes a StickerEntity in a single native call. put first saves the
 * related pack through a StickerPackEntity cursor when the ToOne relation needs it, so the pack's
 * id exists before this row stores it as packId. It then passes each nullable field with its
 * property id, or 0 when the value is null. The emoji list goes through StringListConverter and
 * the creation date becomes epoch milliseconds. The id the store returns is written back into the
 * entity.
 */
package app.dorrotia.stickers.sticker_persistence.data.entity;

import app.dorrotia.stickers.sticker_persistence.utils.covnerters.StringListConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import java.util.Date;
import java.util.List;

import io.objectbox.EntityInfo;

public final class StickerEntityCursor extends Cursor {
    /**
     * Property ids used by put; fileName 2, emojis 4 and createdAt 5 match the second numbers of
     * the properties in StickerEntityInfo.
     */
    public static final int __ID_fileName;
    public static final int __ID_emojis;
    public static final int __ID_createdAt;
    public static final int __ID_packId;
    /**
     * Per-cursor converter that turns the emoji list into its stored form.
     */
    public final StringListConverter emojisConverter = new StringListConverter();

    static {
        // Makes sure the entity info class is initialized
        Factory factory = StickerEntityInfo.cursorFactory;
        __ID_fileName = 2;
        __ID_emojis = 4;
        __ID_createdAt = 5;
        __ID_packId = 3;
    }

    public StickerEntityCursor(Transaction transaction, long cursor, BoxStore boxStore) {
        super(transaction, cursor, StickerEntityInfo.entityInfo, boxStore);
    }

    @Override
    public final long put(Object o) {
        StickerEntity entity = (StickerEntity) o;
        ToOne packToOne = entity.pack;
        BoxStore store = this.boxStoreForEntities;
        // Puts the related pack first when it has no id yet
        if (packToOne != null && packToOne.internalRequiresPutTarget()) {
            EntityInfo targetInfo = store.getEntityInfo(StickerPackEntity.class);
            // Gets a native cursor for the pack type from this cursor, and builds it on the same
            // transaction, so the pack and the sticker are written together.
            long targetCursorHandle = nativeGetCursorFor(this.cursor, targetInfo.getEntityId());
            Cursor targetCursor = targetInfo.getCursorFactory().createCursor(this.tx, targetCursorHandle, store);
            try {
                packToOne.internalPutTarget(targetCursor);
            } finally {
                // Closed in finally, so the pack cursor is released even if putting the pack
                // throws.
                targetCursor.close();
            }
        }
        String fileName = entity.getFileName();
        // A zero id makes the native side skip that slot, so a null file name is not written;
        // emojis and createdAt follow the same pattern.
        int __id1 = fileName != null ? __ID_fileName : 0;
        List<String> emojis = entity.getEmojis();
        int __id2 = emojis != null ? __ID_emojis : 0;
        Date createdAt = entity.getCreatedAt();
        int __id3 = createdAt != null ? __ID_createdAt : 0;
        // Flag 3 marks this call as both first and last part of the put, so the entity's id goes
        // in and the assigned id comes back at once. Unused slots are passed as 0 or null.
        long __assignedId = Cursor.collect313311(
                this.cursor,
                entity.getId(),
                3,
                __id1,
                fileName,
                __id2,
                __id2 != 0 ? this.emojisConverter.convertToDatabaseValue(emojis) : null,
                0,
                null,
                0,
                null,
                __ID_packId,
                entity.pack.getTargetId(),
                __id3,
                __id3 != 0 ? createdAt.getTime() : 0L,
                0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // With id 0 the entity receives the id the store just assigned; for an existing entity the
        // returned id is its own.
        entity.setId(__assignedId);
        // Links the entity to this store, which its ObjectBox relations use.
        entity.__boxStore = store;
        return __assignedId;
    }

    /**
     * Returned by StickerEntityInfo.getCursorFactory; the store calls it whenever it needs a
     * cursor for stickers.
     */
    public static final class Factory implements io.objectbox.internal.CursorFactory<StickerEntity> {
        @Override
        public final Cursor<StickerEntity> createCursor(Transaction transaction, long cursor, BoxStore boxStore) {
            return new StickerEntityCursor(transaction, cursor, boxStore);
        }
    }
}
