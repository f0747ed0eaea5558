package dorbedex;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import bl.c_2;

import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;

public class FlutterLifecycles {
    @NonNull
    public static Lifecycle getLifecycle2(@NonNull c_2 owner) {
        // The cast requires owner.getLifecycle() to be a HiddenLifecycleReference; anything else
        // throws ClassCastException.
        return ((HiddenLifecycleReference) owner.getLifecycle()).getLifecycle();
    }
}
