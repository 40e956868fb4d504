/*
 * Stand-in for the view-binding delegate (by.kirich1409.viewbindingdelegate), which no registry
 * here serves: `by viewBinding(XBinding::bind)` in a Fragment binds the fragment's current view on
 * first read and binds again once the fragment has a new view.
 */
package by.kirich1409.viewbindingdelegate

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <F : Fragment, T : ViewBinding> F.viewBinding(bind: (View) -> T): ReadOnlyProperty<F, T> =
    object : ReadOnlyProperty<F, T> {
        private var binding: T? = null

        override fun getValue(thisRef: F, property: KProperty<*>): T {
            val view = thisRef.requireView()
            return binding?.takeIf { it.root === view } ?: bind(view).also { binding = it }
        }
    }
