package app.localmedia;

import app.packmodel.PackEntity;
import app.packmodel.StickerEntity;

import iv.d_2;

import java.util.List;

/**
 * Pack and sticker queries; each result comes back through its continuation.
 */
public interface PackRepository {
    Object getAllPacks(d_2<? super List<PackEntity>> continuation);

    Object getOwnedPacks(d_2<? super List<PackEntity>> continuation);

    Object getPackStickers(long packId, d_2<? super List<StickerEntity>> continuation);

    Object getStickersByPackId(long packId, d_2<? super List<StickerEntity>> continuation);
}
