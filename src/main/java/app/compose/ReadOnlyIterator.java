/*
 * Iterates slot-table entries from a start position up to an exclusive end, mapping each position
 * through dataIndex before reading the slots array; removal is refused.
 */
package app.compose;

import java.util.Iterator;

import markers.ReadOnlyMarker;

public final class ReadOnlyIterator implements Iterator<Object>, ReadOnlyMarker {
    public int index;
    public final int size;
    public final SlotTable table;

    public ReadOnlyIterator(int start, int end, SlotTable slotTable) {
        // size holds the exclusive end position, not a count: start 2 and end 5 yield positions 2,
        // 3 and 4.
        this.size = end;
        this.table = slotTable;
        this.index = start;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final Object next() {
        // Past the end, next returns null instead of throwing NoSuchElementException.
        Object obj = null;
        if (hasNext()) {
            SlotTable slotTable = this.table;
            Object[] objArr = slotTable.slots;
            // Post-increment maps the current position before advancing to the next one.
            int dataIndex = slotTable.dataIndex(this.index++);
            obj = objArr[dataIndex];
        }
        return obj;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
