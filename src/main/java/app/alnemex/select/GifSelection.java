/*
 * Pairs a label with a list of picker items, storing both references as given in public final
 * fields.
 */
package app.alnemex.select;

import app.dorrotia.stickers.select_gif.ui.gif_picker.ListItemData;

import java.util.List;

public final class GifSelection {

    public final List<ListItemData> items;
    public final String label;

    public GifSelection(String label, List items) {
        this.items = items;
        this.label = label;
    }
}
