/*
 * Finds, removes and writes slot entries; find and remove work through an anchor.
 */
package app.compose;

public interface SlotWriter {
    public abstract int find(Anchor anchor, Object obj);

    public abstract void remove(Anchor anchor);

    public abstract void write(Object obj);
}
