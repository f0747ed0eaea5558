package io.flutter.embedding.engine.plugins.lifecycle

import androidx.lifecycle.Lifecycle

/**
 * Stand-in for the Flutter embedding's HiddenLifecycleReference (Maven Central does not serve the
 * embedding): it carries an androidx Lifecycle that dorbedex.FlutterLifecycles unwraps.
 */
class HiddenLifecycleReference(val lifecycle: Lifecycle)
