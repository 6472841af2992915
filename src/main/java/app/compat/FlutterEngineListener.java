/*
 * Declares callbacks that receive a Flutter plugin binding when attaching to and detaching from an
 * engine.
 */
package app.compat;

import androidx.annotation.NonNull;

public interface FlutterEngineListener {
    void onAttachedToEngine(@NonNull io.flutter.embedding.engine.FlutterPluginBinding binding);

    void onDetachedFromEngine(@NonNull io.flutter.embedding.engine.FlutterPluginBinding binding);
}
