package com.bravirex.sdk_components.core.utils.view_binding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's view on first read and keeps the binding until that view is destroyed, so
 * a fragment whose view is recreated gets a fresh binding. Reading it while the fragment has no
 * view throws, as requireView does.
 */
class ViewBindingDelegate<T : ViewBinding>(
    private val factory: (Fragment) -> T
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        val viewLifecycle = thisRef.viewLifecycleOwner.lifecycle
        return factory(thisRef).also {
            binding = it
            viewLifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    binding = null
                }
            })
        }
    }
}

/** The binding is made from the fragment, for example `{ X.bind(it.requireView()) }`. */
fun <T : ViewBinding> Fragment.viewBinding(factory: (Fragment) -> T): ViewBindingDelegate<T> =
    ViewBindingDelegate(factory)

/** The binding is made from the fragment's view, for example `viewBinding(X::bind)`. */
fun <T : ViewBinding> viewBinding(bind: (View) -> T): ViewBindingDelegate<T> =
    ViewBindingDelegate { fragment -> bind(fragment.requireView()) }
