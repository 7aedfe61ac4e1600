/*
 * Keeps PagingDialog's header title and indicator dots in step with the selected ViewPager2 page,
 * coloring only the dot whose index equals the position as active.
 */
package dialogs

import androidx.viewpager2.widget.ViewPager2

class PagingPageListener(
        private val dialog: PagingDialog
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val binding = dialog.binding!!
        val item = dialog.adapter.items.get(position) as PagingDialog.PageItem
        binding.titleTextView.setText(item.title)
        dialog.indicators.forEachIndexed { index, indicator ->
            val isActive = index == position
            indicator.paint.color = if (isActive) indicator.activeColor else indicator.inactiveColor
            indicator.invalidate()
        }
    }
}
