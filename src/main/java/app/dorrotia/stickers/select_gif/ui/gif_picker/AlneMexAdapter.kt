/*
 * Specializes the shared list adapter for picker items, forwarding both constructor lists to it.
 */
package app.dorrotia.stickers.select_gif.ui.gif_picker

import adapter.BaseListAdapter

internal class AlneMexAdapter(
    initial: List<AlneMexItem>,
    items: ArrayList<AlneMexItem>
) :
    BaseListAdapter<AlneMexItem>(items, initial)
