/*
 * Supplies album rows to an AdapterView from the public albums list, which other code fills before
 * calling notifyDataSetChanged. Each row loads the album's preview URI into its image with Glide,
 * and shows either the album name or a fixed recent-album string.
 */
package app.gallery.ui

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.dorrotia.stickers.R
import com.bumptech.glide.Glide
import app.ui.binding2.AlbumItemBinding

class AlbumAdapter : BaseAdapter() {

    override fun getCount() = albums.size
    override fun getItem(position: Int): Any = albums[position]
    override fun getItemId(position: Int) = albums[position].id
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val album = albums[position]
        // A recycled row is rebound instead of inflated again; a fresh row is inflated with
        // attachToRoot false because the AdapterView attaches it itself.
        val binding = convertView?.let {
            AlbumItemBinding.bind(it)
        } ?: AlbumItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_gallery_album, parent, false)
        )
        return binding.run {
            Glide.with(root).load(Uri.parse(album.imageUri)).into(albumImage)
            albumName.run {
                if (album.isNamed) {
                    text = album.name
                } else {
                    setText(R.string.screen_gallery_label_album_recent)
                }
            }

            root
        }
    }

    /**
     * AlbumsObserver changes this list directly, so any change must be followed by
     * notifyDataSetChanged.
     */
    val albums: ArrayList<Album> = ArrayList()
}
