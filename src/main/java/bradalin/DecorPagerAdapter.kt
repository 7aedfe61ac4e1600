/*
 * Backs a ViewPager2 with one DecorContentFragment per entry in items, giving each fragment its
 * pack as a JSON string under the "data" argument key.
 */
package bradalin

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.dorrotia.stickers.create_sticker.ui.screen.decore_select.DecorData
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.loading.DecorContentFragment

class DecorPagerAdapter(val fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Callers fill this list. getItemCount reads its size directly, so the pager sees changes only
     * when it next asks for the count.
     */
    val items = arrayListOf<DecorData>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun createFragment(position: Int): Fragment {
        val data = items[position]
        val fragment = DecorContentFragment()
        val arguments = Bundle()
        // Fragment arguments are restored when the fragment is recreated, so the pack travels as
        // serialized JSON and not as a constructor field.
        arguments.putString("data", Json.encodeToString(data))
        fragment.arguments = arguments
        return fragment
    }
}
