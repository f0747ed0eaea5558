/*
 * Gets the AndroidX Lifecycle from a Flutter activity binding by casting its lifecycle object to
 * HiddenLifecycleReference. Any other object type throws ClassCastException.
 */
package dorbedex;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;

public class FlutterLifecycles {
    @NonNull
    public static Lifecycle getLifecycle(@NonNull ActivityPluginBinding owner) {
        return ((HiddenLifecycleReference) owner.getLifecycle()).getLifecycle();
    }
}
