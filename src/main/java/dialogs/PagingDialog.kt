/*
 * Shows a dialog of pages in a ViewPager2, with a title above and a row of dots marking the
 * current page; each page holds an image and a description. Pages travel as Parcelable PageItem
 * values in the DATA argument set by PagingFactory. onViewCreated copies them into the adapter and
 * builds one IndicatorDot per page. PagingPageListener then reads binding, adapter and indicators
 * directly to update the title and dots on each page change.
 */
package dialogs

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import app.dorrotia.stickers.R
import androidx.core.content.ContextCompat
import databinding.ItemDialogPagingBinding
import databinding.PagingDialogBinding
import app.dispatch.PanelClickListener
import app.ui.holder.BaseViewHolder
import adapters.ShapeAdapter
import androidx.viewbinding.ViewBindings

class PagingDialog : DialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; PagingPageListener dereferences it with
     * !!.
     */
    var binding: PagingDialogBinding? = null

    /**
     * The adapter is a field, so it outlives the view; its items list is refilled from the
     * arguments each time the view is created.
     */
    val adapter = ShapeAdapter<PageItem>(R.layout.item_dialog_paging, ::PageViewHolder)

    /**
     * Dots are kept in page order, so index i is the dot for page i, and PagingPageListener
     * depends on that match.
     */
    val indicators = ArrayList<IndicatorDot>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.dialog_content_paging, null, false)
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        var missingId = R.id.closeImageView
        val closeImageView = ViewBindings.findChildViewById<View>(view, R.id.closeImageView) as ImageView?
        if (closeImageView != null) {
            missingId = R.id.indicatorContainer
            val indicatorContainer = ViewBindings.findChildViewById<View>(view, R.id.indicatorContainer) as LinearLayout?
            if (indicatorContainer != null) {
                missingId = R.id.titleTextView
                val titleTextView = ViewBindings.findChildViewById<View>(view, R.id.titleTextView) as TextView?
                if (titleTextView != null) {
                    missingId = R.id.viewPager
                    val viewPager = ViewBindings.findChildViewById<View>(view, R.id.viewPager) as ViewPager2?
                    if (viewPager != null) {
                        binding = PagingDialogBinding(
                                view as FrameLayout,
                                closeImageView,
                                indicatorContainer,
                                titleTextView,
                                viewPager
                        )
                        // dialog!! expects the fragment to be shown as a dialog, and
                        // requestFeature must run before the dialog's content is set.
                        dialog!!.window!!.setBackgroundDrawableResource(R.drawable.dialog_bg)
                        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
                        return binding!!.root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.viewPager.adapter = adapter
        // Title text and the active dot are set only by this callback; nothing in this method sets
        // them directly.
        val pageChangeCallback = PagingPageListener(this)
        binding!!.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        val onCloseClickListener = PanelClickListener(this, 1)
        binding!!.closeImageView.setOnClickListener(onCloseClickListener)
        val data = requireArguments().getParcelableArrayList<PageItem>(DATA)!!
        // Clearing first keeps a recreated view from listing the pages twice, since the adapter
        // survives onDestroyView.
        adapter.items.clear()
        adapter.items.addAll(data)
        val totalPages = data.size
        // Old dots are removed from both the container and the list so their indexes stay aligned
        // with the pages.
        binding!!.indicatorContainer.removeAllViews()
        indicators.clear()
        // One dot is added per page, with width and height from the same dimension; with zero
        // pages no dots are added.
        repeat(totalPages) {
            val indicator = IndicatorDot(requireContext())
            binding!!.indicatorContainer.addView(
                    indicator,
                    ViewGroup.LayoutParams(
                            indicator.resources.getDimensionPixelSize(R.dimen.dialog_info_indicator_size),
                            indicator.resources.getDimensionPixelSize(R.dimen.dialog_info_indicator_size)
                    )
            )
            indicators.add(indicator)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    object PagingFactory {
        fun newInstance(data: List<PageItem>): PagingDialog {
            val dialog = PagingDialog()
            val args = Bundle()
            // The list is copied because putParcelableArrayList takes an ArrayList.
            args.putParcelableArrayList(PagingDialog.DATA, ArrayList(data))
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Draws a filled circle whose paint starts as inactiveColor; PagingPageListener swaps the
     * color and calls invalidate to redraw it.
     */
    class IndicatorDot(context: Context) : View(context) {
        val activeColor = ContextCompat.getColor(context, R.color.color_secondary_600)

        val inactiveColor = ContextCompat.getColor(context, R.color.color_black_200)

        val paint = Paint().apply {
            color = inactiveColor
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val cx = width / 2f
            val cy = height / 2f
            // The radius is half the width, so a 16 px square dot draws a circle of radius 8
            // centered at (8, 8).
            val radius = width / 2f
            canvas.drawCircle(cx, cy, radius, paint)
        }
    }

    class PageItem(
            @StringRes val title: Int,
            @StringRes val description: Int,
            @DrawableRes val imageRes: Int
    ) : Parcelable {
        /**
         * The read order must match writeToParcel: title, description, imageRes, all as ints.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(title)
            parcel.writeInt(description)
            parcel.writeInt(imageRes)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
         * requires.
         */
        companion object CREATOR : Parcelable.Creator<PageItem> {
            override fun createFromParcel(parcel: Parcel): PageItem {
                return PageItem(parcel)
            }

            override fun newArray(size: Int): Array<PageItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    private class PageViewHolder(itemView: View) : BaseViewHolder<PageItem>(itemView) {
        /**
         * Binds eagerly on construction; a layout lacking either child throws NullPointerException
         * naming the first missing ID.
         */
        private val binding: ItemDialogPagingBinding = run {
            var missingId = R.id.contentImageView
            val contentImageView = ViewBindings.findChildViewById<View>(itemView, R.id.contentImageView) as ImageView?
            if (contentImageView != null) {
                missingId = R.id.contentTextView
                val contentTextView = ViewBindings.findChildViewById<View>(itemView, R.id.contentTextView) as TextView?
                if (contentTextView != null) {
                    return@run ItemDialogPagingBinding(itemView as LinearLayout, contentImageView, contentTextView)
                }
            }
            val resourceName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        /**
         * Only the description and image are set per page; the title goes in the dialog header via
         * PagingPageListener instead.
         */
        override fun bind(data: PagingDialog.PageItem) {
            binding.apply {
                (contentTextView as TextView).setText(data.description)
                contentImageView.setImageResource(data.imageRes)
            }
        }
    }

    private companion object {
        private const val DATA = "data"
    }
}
