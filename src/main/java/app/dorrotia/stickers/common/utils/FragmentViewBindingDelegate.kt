/*
 * Caches a ViewBinding for the fragment's current view. getValue builds it on first read from the
 * view, and later reads reuse it. An observer on each view lifecycle clears it when that view is
 * destroyed.
 */
package app.dorrotia.stickers.common.utils

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's view once per view lifecycle; the binding is dropped when the view is
 * destroyed, so a recreated view gets a fresh binding.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    val fragment: Fragment,
    val viewBindingFactory: (View) -> T,
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    /**
     * Registered at construction. Only when the fragment reaches onCreate does it start watching
     * view lifecycles, and each new view gets its own destroy hook.
     */
    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Observed with the fragment as owner. A null view owner, emitted when the view
                // goes away, adds no observer.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewOwner ->
                    viewOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            binding = null
                        }
                    })
                }
            }
        })
    }

    /**
     * Reading this before the view exists, or after it is destroyed and before a new one is
     * created, makes requireView throw IllegalStateException.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        // Builds the binding from this fragment's view and keeps it until that view's onDestroy
        // clears it.
        return viewBindingFactory(thisRef.requireView()).also { binding = it }
    }
}
