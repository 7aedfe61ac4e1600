/*
 * Shows one sticker pack as a list row. The constructor looks up every child view of the row and
 * throws a NullPointerException naming any missing resource. It builds a PackItemBinding from
 * those views and turns root clicks into a flow, which is collected in the supplied scope by
 * PackViewHolderClickCoroutine. bind keeps the latest Pack and fills the row: the disabled overlay
 * and labels for inactive packs, name and count text, up to four Glide previews, and the type
 * label and icon.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.choose_pack

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.viewbinding.ViewBindings

import kotlinx.coroutines.channels.awaitClose
import app.common.utils.getFormattedString
import app.quaranix.PackViewHolderClickCoroutine
import app.dorrotia.stickers.R
import app.ui.binding.PackItemBinding
import app.ui.holder.BaseViewHolder

import com.bumptech.glide.Glide

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PackViewHolder(
    view: View, scope: LifecycleCoroutineScope,
    onPackClicked: PackClickedAction?
) :
    BaseViewHolder<ItemData>(view) {
    /**
     * Kept for the holder's lifetime; the click flow launched in the same scope stays active until
     * that scope is cancelled.
     */
    val coroutineScope: CoroutineScope = scope
    val binding: PackItemBinding
    /**
     * Holds the last Pack passed to bind; it is null before the first bind and stays unchanged
     * when an Empty item is bound.
     */
    var pack: ItemData.Pack? = null

    init {
        // The row root must be a ConstraintLayout, otherwise construction fails with
        // ClassCastException.
        val constraintLayout: ConstraintLayout = view as ConstraintLayout

        val id = R.id.disableOverlay
        // Each lookup throws at construction and names the missing resource, so a layout without a
        // required view fails here instead of in bindPack.
        var view2: View? = ViewBindings.findChildViewById<View>(view, id)
        if (view2 == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        }
        val v1: View = view2


        // The nullable cast still throws ClassCastException if the view under that ID is not a
        // TextView.
        var textView: TextView? = ViewBindings.findChildViewById<View>(view, R.id.fullPackTextView) as TextView?
        if (textView == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.fullPackTextView)))
        }

        var value: LinearLayout? = ViewBindings.findChildViewById<View>(view, R.id.labelContainer) as LinearLayout?
        if (value == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.labelContainer)))
        }
        val linearLayout: LinearLayout = value

        var textView2: TextView? =  ViewBindings.findChildViewById<View>(view, R.id.nameTextView) as TextView?
        if (textView2 == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.nameTextView)))
        }
        val id2 = R.id.sampleImageView1
        var imageView: ImageView? =  ViewBindings.findChildViewById<View>(view, id2) as ImageView?
        if (imageView == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id2)))
        }
        val imageView2: ImageView? = imageView
        var imageView3: ImageView?
        imageView3 =  ViewBindings.findChildViewById<View>(view, R.id.sampleImageView2) as ImageView?
        if (imageView3 == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.sampleImageView2)))
        }
        val imageView4: ImageView? = imageView3
        var imageView5: ImageView?
        imageView5 =  ViewBindings.findChildViewById<View>(view, R.id.sampleImageView3) as ImageView?
        if (imageView5 == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.sampleImageView3)))
        }
        val imageView6: ImageView? = imageView5
        var imageView7: ImageView?
        imageView7 =  ViewBindings.findChildViewById<View>(view, R.id.sampleImageView4) as ImageView?
        if (imageView7 == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.sampleImageView4)))
        }
        val imageView8: ImageView? = imageView7
        var textView3: TextView?
        textView3 = ViewBindings.findChildViewById<View>(view, R.id.stickersCountTextView) as TextView?
        if (textView3 == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.stickersCountTextView)))
        }
        val textView4: TextView? = textView3
        var imageView9: ImageView?
        imageView9 =  ViewBindings.findChildViewById<View>(view, R.id.typeImageView) as ImageView?
        if (imageView9 == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.typeImageView)))
           }
        val imageView10: ImageView? = imageView9
        var textView5:TextView?
        val id3 = R.id.typeTextView
        textView5 =  ViewBindings.findChildViewById<View>(view, id3) as TextView?
        if (textView5 == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id3)))
        }
        // Arguments follow PackItemBinding's constructor order; each !! is already known to be
        // non-null from the checks above.
        binding = PackItemBinding(
            constraintLayout,
            v1,
            textView!!,
            linearLayout,
            textView2!!,
            imageView2!!,
            imageView4!!,
            imageView6!!,
            imageView8!!,
            textView4!!,
            imageView10!!,
            textView5
        )
        // Forward clicks on the item to the pack click handler.
        callbackFlow<View> {
            // trySend is used because the click listener runs outside any coroutine and cannot
            // suspend.
            binding.root.setOnClickListener { trySend(it) }
            // When the collecting scope is cancelled, the listener is removed so the view stops
            // pushing clicks into a closed flow.
            awaitClose { binding.root.setOnClickListener(null) }
        }
            .onEach(PackViewHolderClickCoroutine(this, onPackClicked, null) as suspend (View) -> Unit)
            .launchIn(scope)
    }

    /**
     * Empty items leave the views showing whatever was bound before.
     */
    override fun bind(data: ItemData) {
        if (data is ItemData.Pack) {
            pack = data
           bindPack(data)
        }
    }

    private fun bindPack(item: ItemData.Pack) {
        // Full only when count equals maxCount exactly, for example 30 of the default 30; 29 of 30
        // is not full.
        val z: Boolean = item.count == item.maxCount
        val isActive: Boolean = item.isActive
        // Inactive rows stop taking taps even though the click listener from init stays attached.
        binding.root.isClickable = isActive
        val z2: Boolean = !isActive
        // 0 and 8 are View.VISIBLE and View.GONE, so inactive packs get the overlay and the label
        // container.
        binding.disableOverlay.visibility = if (z2) 0 else 8
        binding.labelContainer.visibility = if (z2) 0 else 8
        binding.fullPackTextView.visibility =
            if (!isActive && item.targetType && z ) 0 else 8
        binding.nameTextView.text = item.name
        binding.stickersCountTextView.text = getFormattedString(
            R.string.item_user_pack_label_n_stickers,
            item.count,
            item.maxCount
        )

        val stickerUris = item.stickerUris
        // getOrNull lets lists shorter than four fill only the leading previews; with two URIs,
        // the third and fourth slots are cleared.
        val uri = stickerUris.getOrNull(0)
        if (uri != null) {
            val uri1:String=uri.toString()
            Glide.with(binding.root).load(uri1).into(binding.sampleImageView1)
        } else {
            // Clearing cancels any pending Glide load from a previously bound pack, so it cannot
            // land in this reused view later.
            Glide.with(binding.root).clear(binding.sampleImageView1)
            binding.sampleImageView1.setImageDrawable(null)
        }
        val uri2 = stickerUris.getOrNull(1)
        if (uri2 != null) {
            val uri1:String=uri2.toString()
            Glide.with(binding.root).load(uri1).into(binding.sampleImageView2)
        } else {
            Glide.with(binding.root).clear(binding.sampleImageView2)
            binding.sampleImageView2.setImageDrawable(null)
        }
        val uri3 = stickerUris.getOrNull(2)
        if (uri3 != null) {
            val uri1:String=uri3.toString()
            Glide.with(binding.root).load(uri1).into(binding.sampleImageView3)
        } else {
            Glide.with(binding.root).clear(binding.sampleImageView3)
            binding.sampleImageView3.setImageDrawable(null)
        }
        val uri4 = stickerUris.getOrNull(3)
        if (uri4 != null) {
            val uri1:String=uri4.toString()
            Glide.with(binding.root).load(uri1).into(binding.sampleImageView4)
        } else {
            Glide.with(binding.root).clear(binding.sampleImageView4)
            binding.sampleImageView4.setImageDrawable(null)
        }
        // For active packs the text is not updated, but the view is already GONE from the earlier
        // visibility rule.
        if (!isActive) {
            binding.fullPackTextView.text = itemView.resources
                .getString(R.string.item_choose_pack_label_full_pack,item.count.toString(),item.maxCount.toString())
        }
        // The animated flag picks both the type label and the matching icon.
        binding.typeTextView.setText(
            if (item.animated) {
                R.string.item_choose_pack_label_animated_pack
            } else R.string.item_choose_pack_label_regular_pack
        )
        binding.typeImageView.setImageResource(
            if (item.animated) R.drawable.ic_animated_sticker else R.drawable.ic_sticker
        )
    }
}
