/*
 * Orders two SaveStickerImageUseCase objects by passing their sortKey values to a helper; elements
 * of any other type throw ClassCastException.
 */
package app.compose;

import androidx.activity.u_2;

import java.util.Comparator;

public final class StateComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return u_2.j(((SaveStickerImageUseCase) first).sortKey, ((SaveStickerImageUseCase) second).sortKey);
    }
}
