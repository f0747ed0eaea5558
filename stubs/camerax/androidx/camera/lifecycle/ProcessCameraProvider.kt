package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture

/**
 * CameraX stand-in: the process's camera. Use cases bound to a lifecycle owner run while the owner
 * is started, stop when it stops and are unbound when it is destroyed. Call it on the main thread.
 */
class ProcessCameraProvider private constructor() {

    private val bindings = mutableMapOf<LifecycleOwner, Binding>()

    /**
     * Unlike CameraX, which throws when this is called off the main thread, this stub never checks
     * the calling thread.
     */
    fun bindToLifecycle(owner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase?): Camera {
        check(owner.lifecycle.currentState != Lifecycle.State.DESTROYED) { "The lifecycle owner is destroyed" }
        val binding = bindings.getOrPut(owner) { Binding(owner, Camera(cameraSelector.lensFacing)) }
        check(binding.camera.lensFacing == cameraSelector.lensFacing) { "The owner is bound to another lens" }
        binding.add(useCases.filterNotNull())
        return binding.camera
    }

    fun unbindAll() {
        bindings.values.toList().forEach { it.unbind() }
    }

    /** The stand-in device has a front and a back lens. */
    fun hasCamera(cameraSelector: CameraSelector): Boolean =
        cameraSelector.lensFacing == CameraSelector.LENS_FACING_FRONT ||
            cameraSelector.lensFacing == CameraSelector.LENS_FACING_BACK

    private inner class Binding(val owner: LifecycleOwner, val camera: Camera) : LifecycleEventObserver {
        private val useCases = mutableListOf<UseCase>()
        private var running = false

        init {
            owner.lifecycle.addObserver(this)
        }

        fun add(added: List<UseCase>) {
            val new = added.filter { it !in useCases }
            useCases += new
            if (running) new.forEach { it.onActive(camera) }
        }

        fun unbind() {
            if (running) useCases.forEach { it.onInactive() }
            running = false
            useCases.clear()
            owner.lifecycle.removeObserver(this)
            bindings.remove(owner)
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_START -> {
                    running = true
                    useCases.forEach { it.onActive(camera) }
                }
                Lifecycle.Event.ON_STOP -> {
                    running = false
                    useCases.forEach { it.onInactive() }
                }
                Lifecycle.Event.ON_DESTROY -> unbind()
                else -> Unit
            }
        }
    }

    companion object {
        private val instance by lazy { ProcessCameraProvider() }

        /**
         * The context is ignored here, and the returned future is already complete with the single
         * instance; in CameraX, getInstance uses the context to initialize the camera.
         */
        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
            CallbackToFutureAdapter.getFuture { completer ->
                completer.set(instance)
                "ProcessCameraProvider"
            }
    }
}
