package io.flutter.embedding.engine.plugins.activity

/**
 * Stand-in for the Flutter embedding's ActivityPluginBinding (Maven Central does not serve the
 * embedding). dorbedex.FlutterLifecycles calls only getLifecycle(), which hands out the activity's
 * lifecycle wrapped in a HiddenLifecycleReference.
 */
interface ActivityPluginBinding {
    fun getLifecycle(): Any
}
