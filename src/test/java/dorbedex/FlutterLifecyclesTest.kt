/*
 * FlutterLifecycles.getLifecycle takes the object returned by an ActivityPluginBinding's
 * getLifecycle and expects a HiddenLifecycleReference. It returns the very Lifecycle wrapped
 * inside, checked with assertSame. Any other object makes it throw ClassCastException.
 */
package dorbedex

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference
import org.junit.Assert.assertSame
import org.junit.Test

class FlutterLifecyclesTest {

    @Test
    fun unwrapsTheBindingsLifecycle() {
        val owner = object : LifecycleOwner {
            // createUnsafe builds a LifecycleRegistry without its main-thread check, so it can be
            // made on the plain JUnit thread.
            override val lifecycle = LifecycleRegistry.createUnsafe(this)
        }
        val binding = object : ActivityPluginBinding {
            override fun getLifecycle(): Any = HiddenLifecycleReference(owner.lifecycle)
        }

        assertSame(owner.lifecycle, FlutterLifecycles.getLifecycle(binding))
    }

    @Test(expected = ClassCastException::class)
    fun refusesABindingWithoutAHiddenReference() {
        FlutterLifecycles.getLifecycle(object : ActivityPluginBinding {
            override fun getLifecycle(): Any = "not a lifecycle"
        })
    }
}
